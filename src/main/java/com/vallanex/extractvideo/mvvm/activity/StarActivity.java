/*
 * Hosts two tabs, 收藏 and 浏览历史, each a CollectFragment built with argument 1 or 2, in a
 * QMUIViewPager driven by a MagicIndicator tab strip. initEvent fills tabTitles, builds the
 * fragments and the page adapter, and calls initMagicIndicator, which creates the navigator and
 * binds it to the pager so taps and swipes stay in step. tabTitles is shared between both steps:
 * its order must match the fragment order, because tapping title i selects page i.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.ActivityStarBinding;
import com.vallanex.extractvideo.mvvm.adapter.CommentPageAdapter;
import com.vallanex.extractvideo.mvvm.fragment.CollectFragment;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.extractvideo.view.ScaleTransitionPagerTitleView;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

// 收藏与浏览历史
public class StarActivity extends SillActivity<ActivityStarBinding> {

    MagicIndicator magicIndicator;
    QMUIViewPager viewPager;
    List<String> tabTitles = new ArrayList<>();

    /**
     * Returns a new object made with new, not the running activity and not one started by the
     * system.
     */
    public static StarActivity getInstance() {
        return new StarActivity();
    }

    @Override
    public void initEvent() {

        // When the activity is not the task root and its intent carries an action, it finishes
        // before building any UI.
        if (!isTaskRoot()) {
            String action = getIntent().getAction();
            if (getIntent() != null && action != null) {
                finish();
                return;
            }
        }

        mBinding.setFragment(this);
        magicIndicator = mBinding.magicIndicator;
        viewPager= mBinding.viewPager;

        tabTitles.add("收藏");
        tabTitles.add("浏览历史");

        List<Fragment> fragments = new ArrayList<>();
        // Argument 1 pairs with the 收藏 title and argument 2 with 浏览历史, because titles and
        // fragments are indexed the same way.
        fragments.add(CollectFragment.getInstance(1));
        fragments.add(CollectFragment.getInstance(2));
        CommentPageAdapter pageAdapter = new CommentPageAdapter(getSupportFragmentManager(), fragments);

        initMagicIndicator();
        viewPager.setAdapter(pageAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    private void initMagicIndicator() {

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(20);
                // Normal and selected colors are both white, so color alone does not mark the
                // current tab; the indicator line does.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width rather than the title
                // width, and a 3 dp radius on a 6 dp height rounds the ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two edges of the line move with different interpolators, so the line
                // stretches and then catches up as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards pager scroll and selection events to the indicator; title taps go the
        // other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_star;
    }
}
