/*
 * Hosts the main screen: a bottom navigation bar with two tabs decides which fragment is visible
 * in the fragmentContent container, and the activity also answers download requests posted on
 * EventBus. initEvent must run first: it registers with EventBus, restores the fragment references
 * that onSaveInstanceState saved under the same keys, pauses and tidies download records through
 * deleteTask, builds the tab bar, and shows the home fragment. Each show method hides every
 * fragment field in one transaction, adds its own fragment the first time it is needed, then shows
 * it and commits, so fragments are created lazily and kept alive while hidden. onDestroy
 * unregisters from EventBus, balancing the register call.
 */
package com.vallanex.extractvideo;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.vallanex.extractvideo.databinding.ActivityMainBinding;
import com.vallanex.extractvideo.mvvm.fragment.HomeFragment;
import com.vallanex.extractvideo.mvvm.fragment.MyFragment;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.bean.MessageEvent;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.ui.DownloadFg;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.FileUtil;
import com.vallanex.sniffing.utils.M3U8Util;
import com.vallanex.sniffing.utils.StatusBarUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SillActivity<ActivityMainBinding> implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Holds the same view as mBinding.mBottomNavigationView; it is set in initEvent before
     * initBottomNavigation uses it.
     */
    private BottomNavigationBar mBottomNavigationView;
    /**
     * True for the two seconds after a first back press; a second press while it is true exits.
     */
    private boolean mIsExit;
    /**
     * The fragment fields also mark what is already added: null means the show method must add the
     * fragment, and non-null means it is only shown or hidden.
     */
    HomeFragment mHomeFragment;
    DownloadFg mDownloadFragment;
    MyFragment mMyFragment;

    @Override
    public void initEvent() {
        // Registered before anything else so the @Subscribe handler is active; EventBus throws if
        // the same instance registers twice, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        try {
            // After recreation the FragmentManager restores the old fragments itself, and reading
            // them back here keeps the fields pointing at those instances so the show methods
            // don't add a second copy on top; the keys must match onSaveInstanceState and the add
            // tags.
            if (savedInstanceState != null) {
                mHomeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mHomeFragment");
                mDownloadFragment = (DownloadFg) getSupportFragmentManager().getFragment(savedInstanceState, "mDownloadFragment");
                mMyFragment = (MyFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMineFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteTask();
        // initBottomNavigation needs this field set first; showHomeFragment then displays the
        // fragment for tab 0, which matches setFirstSelectedPosition(0).
        mBottomNavigationView = mBinding.mBottomNavigationView;
        initBottomNavigation();
        showHomeFragment();
    }

    /**
     * Acts only on API 21 and above; it runs each time the home fragment is shown, reinstalling
     * the insets listener and making the status bar transparent.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();

            // Drop the top inset so the content draws behind the transparent status bar
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                // Lets the decor view apply its normal inset handling first, then returns a copy
                // whose top inset is 0 while left, right and bottom keep their values.
                WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0, defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
            });
            // Requests a fresh insets pass so the new listener takes effect now rather than at the
            // next layout change.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only fragments that are currently attached are saved, because putFragment throws for a
        // fragment that this manager does not hold; hence the isAdded checks.
        super.onSaveInstanceState(outState);
        if (null != mHomeFragment && mHomeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mHomeFragment", mHomeFragment);
        }
        if (null != mDownloadFragment && mDownloadFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mDownloadFragment", mDownloadFragment);
        }
        if (null != mMyFragment && mMyFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mMineFragment", mMyFragment);
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_main;
    }

    /**
     * Listener, mode and background style are set before addItem, whose initialise call builds the
     * bar with these settings.
     */
    private void initBottomNavigation() {
        mBottomNavigationView.setTabSelectedListener(this);
        mBottomNavigationView.setMode(BottomNavigationBar.MODE_FIXED);
        mBottomNavigationView.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);


        addItem();
    }

    private void addItem() {
        int color = getResColor(R.color.app_def);
        // Removes any existing items so that calling addItem again does not duplicate the tabs.
        mBottomNavigationView.clearAll();
        // Item order fixes the tab positions: 首页 (home) is 0 and 我的 (mine) is 1, as onTabSelected
        // expects.
        mBottomNavigationView
                .addItem(new BottomNavigationItem(R.drawable.m1_t, "首页").setActiveColor(color).setInactiveIconResource(R.drawable.m1))
                .addItem(new BottomNavigationItem(R.drawable.m3_t, "我的").setActiveColor(color).setInactiveIconResource(R.drawable.m3));

        // Must come before initialise, which applies the selection.
        mBottomNavigationView.setFirstSelectedPosition(0);
        mBottomNavigationView.initialise();
    }

    /**
     * Unlike the other show methods, this one also calls setStatusBar.
     */
    public void showHomeFragment() {
        setStatusBar();
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        if (null == mHomeFragment) {
            // The assignment inside the add call stores the new instance so later calls take the
            // show-only path; the tag matches the saved-state key.
            transaction.add(R.id.fragmentContent, mHomeFragment = HomeFragment.getInstance(), "mHomeFragment");
        }
        commitShowFragment(transaction, mHomeFragment);
    }

    /**
     * No tab position in onTabSelected leads here; it follows the same hide-all, add-once, show
     * pattern with the tag mDownloadFragment.
     */
    public void showDownloadFragment() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        if (mDownloadFragment == null) {
            transaction.add(R.id.fragmentContent, mDownloadFragment = new DownloadFg(), "mDownloadFragment");
        }
        commitShowFragment(transaction, mDownloadFragment);
    }

    public void showMyFragment() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        if (null == mMyFragment) {
            // Tag and saved-state key are mMineFragment, not mMyFragment; initEvent restores using
            // the same key.
            transaction.add(R.id.fragmentContent, mMyFragment = MyFragment.newInstance(), "mMineFragment");
        }
        commitShowFragment(transaction, mMyFragment);
    }

    /**
     * Hides every non-null fragment, including the one about to be shown; commitShowFragment shows
     * that one again in the same transaction, so only the target stays visible.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        hideFragment(transaction, mHomeFragment);
        hideFragment(transaction, mDownloadFragment);
        hideFragment(transaction, mMyFragment);
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (null != fragment) {
            transaction.hide(fragment);
        }
    }

    /**
     * commit is asynchronous and throws IllegalStateException if called after the activity state
     * has been saved.
     */
    public void commitShowFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.show(fragment);
        transaction.commit();
    }


    /**
     * Positions other than 0 and 1 are ignored; reselecting the current tab reaches
     * onTabReselected, which does nothing.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                showHomeFragment();
                break;
            case 1:
                showMyFragment();
                break;
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    // Pauses unfinished downloads and cleans up the ts segments of finished m3u8 downloads
    public void deleteTask() {
        try {
            // Every record from getDownloadData is marked pause and written back, so any record
            // stored as running is stored as paused from here on.
            for (DownloadInfo downloadInfo : DBDownloadHelper.getInstance().getDownloadData()) {
                downloadInfo.setStatus("pause");
                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
            }

            for (DownloadInfo downloadInfo : DBDownloadHelper.getInstance().getCompleteData()) {
                // The source page title is preferred; TextUtils.isEmpty treats null and empty
                // alike, so either falls back to the file name, e.g. title null and file name
                // a.mp4 gives videoName a.mp4.
                String videoName = TextUtils.isEmpty(downloadInfo.getSourcePageTitle()) ? downloadInfo.getFileName() : downloadInfo.getSourcePageTitle();

                File file = new File(downloadInfo.getFileSavePath());
                // Only m3u8 entries whose save path still exists are cleaned, with
                // M3U8Util.refMedia passed as the callback to deleteTsFile.
                if (downloadInfo.isM3U8() && file.exists()) {
                    FileUtil.deleteTsFile(downloadInfo.getFileSavePath(), videoName, new Runnable() {
                        @Override
                        public void run() {
                            M3U8Util.refMedia();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit needs two presses within 2000 ms: a press at 0 ms shows the toast and sets mIsExit; a
     * press at 1500 ms finishes and kills the process, while a press at 2500 ms finds the flag
     * reset and shows the toast again.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mIsExit) {
                try {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Handler() binds to the current thread's looper, the main thread here, so the
                // reset runs on the same thread that reads the flag.
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the event; only
     * on_event_download is handled, its obj must be a VideoInfo, and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownload(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "on_event_download":
                VideoInfo obj = (VideoInfo) messageEvent.getObj();
                // The task is added only when PayHelper.isThrough runs this callback, which
                // receives the source page URL and the context.
                PayHelper.getInstance().isThrough(obj.getSourcePageUrl(), context, new Runnable() {
                    @Override
                    public void run() {
                        BaiduMTJUtils.add(context, "use_md", "网页下载");
                        DownloadInit.downloadManager.addTask(context, obj);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
