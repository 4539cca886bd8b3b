/*
 * Shows two download pages, in progress and complete, in a view pager under a tab strip. tabTitles
 * feeds both the strip's title count and its labels, and its order must match the order of the
 * fragment list. The strip and the pager are bound together, so a tap on a title or a swipe keeps
 * both in step.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.ActivityDownBinding;
import com.vallanex.extractvideo.mvvm.adapter.CommentPageAdapter;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.sniffing.ui.DownloadFg;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

// 下载管理: 下载中 / 已完成
public class DownAct extends SillActivity<ActivityDownBinding> {

    /**
     * Filled in initEvent before the navigator asks for getCount, so it must not change afterwards
     * without refreshing the navigator.
     */
    List<String> tabTitles = new ArrayList<>();

    @Override
    public void initEvent() {
        mBinding.acBack.setOnClickListener(view -> finish());

        // Index 0 must be the in-progress title, to line up with the PART_DOWNLOAD fragment at
        // index 0.
        tabTitles.add("下载中");
        tabTitles.add("已完成");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DownloadFg.newInstance(DownloadFg.PART_DOWNLOAD));
        fragments.add(DownloadFg.newInstance(DownloadFg.PART_COMPLETE));
        // Builds the pager's adapter from the two fragments in list order, using the activity's
        // fragment manager.
        CommentPageAdapter taskPageAdapter = new CommentPageAdapter(getSupportFragmentManager(), fragments);

        initMagicIndicator();
        mBinding.fgDownloadVp.setAdapter(taskPageAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // between them.
        mBinding.fgDownloadVp.setOffscreenPageLimit(1);
        mBinding.fgDownloadVp.setCurrentItem(0);
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the strip's width evenly between the titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(18);
                // "#ccffffff" is white at about 80% opacity, so unselected titles look dimmer than
                // the solid white selected one.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ccffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // The captured index picks the matching page when its title is tapped.
                simplePagerTitleView.setOnClickListener(view -> mBinding.fgDownloadVp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 12dp, rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dip2px converts dp to pixels, so the 4dp line keeps the same look on any screen
                // density.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // One end of the line accelerates and the other decelerates, which makes the line
                // stretch and then shrink as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        // The navigator is attached before binding, so the indicator already has its titles when
        // pager events arrive.
        mBinding.magicIndicator6.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the strip follows swipes.
        ViewPagerHelper.bind(mBinding.magicIndicator6, mBinding.fgDownloadVp);
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_down;
    }
}
