/*
 * Stand-in for MagicIndicator's IPagerIndicator
 * (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), which no registry here
 * serves: the mark under the selected title, given the titles' positions.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The titles' positions, in title order, once they are laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
