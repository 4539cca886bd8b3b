/*
 * Tests the two CollectFragment pages of StarActivity. They list CollectBean rows from LitePal by
 * their resource value (1 and 2 here), with the newest timestamp first. save writes rows before
 * openStar builds the activity, page finds a page by its type field, and names reads the titles
 * from the page's adapter. The tests cover opening a row's detail in BearActivity, clearing one
 * page, reloading after a favourite is removed on the detail page, and keeping each page's type
 * after recreation. tearDown destroys whichever StarActivity controller is current.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.CollectBean;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.StarActivity;
import com.vallanex.videoengine.model.MatterItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
    /**
     * Set by openStar. tearDown relies on every test having opened the activity.
     */
    private ActivityController<StarActivity> controller;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsRowsOfItsTypeOpensDetailAndClears() {
        // Two resource 1 rows with timestamps 100 and 200 plus one resource 2 row. The first page
        // must list newer (200) before older (100).
        save("older", 1, 100);
        save("newer", 1, 200);
        save("seen", 2, 300);
        StarActivity star = openStar();
        CollectFragment favourites = page(star, 1);
        assertEquals("[newer, older]", names(favourites).toString());
        assertEquals("[seen]", names(page(star, 2)).toString());

        // The first child of the list is the newest row.
        View row = favourites.rvTaskList.getChildAt(0);
        assertEquals("newer", ((TextView) row.findViewById(R.id.tv_collect_name)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BearActivity.class.getName(), detail.getComponent().getClassName());
        // The click must open BearActivity with key 16 and the row carried as a MatterItem: name
        // becomes title, url becomes itemUrl, type is kept and remark becomes clarity.
        assertEquals(16, detail.getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        MatterItem item = (MatterItem) detail.getSerializableExtra("pojo");
        assertEquals("newer", item.getTitle());
        assertEquals("http://127.0.0.1/newer", item.getItemUrl());
        assertEquals("site", item.getType());
        assertEquals("高清", item.getClarity());

        favourites.btnClear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the confirm click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(favourites.collectItemAdapter.getData().isEmpty());
        assertEquals(View.VISIBLE, favourites.animationView.getVisibility());
        assertEquals(View.GONE, favourites.llContent.getVisibility());
        // Clearing removes only resource 1 rows. The history row stays.
        assertTrue(LitePal.where("resource = ?", "1").find(CollectBean.class).isEmpty());
        assertEquals(1, LitePal.where("resource = ?", "2").find(CollectBean.class).size());
    }

    @Test
    public void detailPageChangesReloadTheOpenLists() {
        save("kept", 1, 100);
        save("opened", 1, 200);
        // opened is both a favourite and a history row at timestamp 100, so the history page
        // starts as [seen, opened].
        save("opened", 2, 100);
        save("seen", 2, 200);
        StarActivity star = openStar();
        CollectFragment favourites = page(star, 1);
        CollectFragment history = page(star, 2);
        favourites.rvTaskList.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BearActivity> detail = Robolectric.buildActivity(BearActivity.class, intent).setup();
        // Opening the detail page refreshes opened's history timestamp, so it moves ahead of seen
        // (200) in the open history page without the test reloading it.
        assertEquals("[opened, seen]", names(history).toString());

        ((DetailMatterFragment) detail.get().getSupportFragmentManager().findFragmentByTag("bear_16")).mBinding.collectLin.performClick();
        // Tapping the star on the detail page removes opened from favourites, and the open
        // favourites page must reload to [kept].
        assertEquals("[kept]", names(favourites).toString());
        detail.pause().stop().destroy();
    }

    @Test
    public void recreatedPagesKeepTheirType() {
        save("kept", 1, 100);
        save("seen", 2, 100);
        openStar();
        // Recreation rebuilds the fragments. Each page must come back with its own type and its
        // own list.
        controller.recreate();
        assertEquals("[kept]", names(page(controller.get(), 1)).toString());
        assertEquals("[seen]", names(page(controller.get(), 2)).toString());
    }

    /** Opens 收藏 / 浏览历史 over the rows saved so far. */
    private StarActivity openStar() {
        // Idling 100 ms lets the pages finish loading before the tests read them.
        controller = Robolectric.buildActivity(StarActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private static void save(String name, int resource, long timestamp) {
        CollectBean bean = new CollectBean();
        bean.setName(name);
        bean.setUrl("http://127.0.0.1/" + name);
        bean.setImgUrl("");
        bean.setType("site");
        bean.setRemark("高清");
        bean.setResource(resource);
        bean.setTimestamp(timestamp);
        bean.save();
    }

    private static CollectFragment page(StarActivity star, int type) {
        for (Fragment fragment : star.getSupportFragmentManager().getFragments()) {
            // Pages are found by type, so the lookup does not depend on fragment order.
            if (fragment instanceof CollectFragment && ((CollectFragment) fragment).type == type) {
                return (CollectFragment) fragment;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    private static List<String> names(CollectFragment page) {
        List<String> names = new ArrayList<>();
        for (CollectBean bean : page.collectItemAdapter.getData()) {
            names.add(bean.getName());
        }
        return names;
    }
}
