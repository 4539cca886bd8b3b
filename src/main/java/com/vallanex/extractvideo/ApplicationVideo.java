/*
 * Sets up app-wide libraries when the process starts and supplies theme-aware colors through the
 * ThemeUtils switchColor hook. onCreate stores the instance and application context in static
 * fields and initialises downloading, persistence, dialogs and the shared video player config. It
 * also registers this object as the color switcher. replaceColorById and replaceColor both ask
 * getThemeName for the current theme's name, then look up a color resource of that same name in
 * this package. The default theme, or a theme number without a name, leaves the requested color
 * unchanged.
 */
package com.vallanex.extractvideo;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.multidex.MultiDex;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.ThemeHelper;
import com.vallanex.sniffing.DownloadInit;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.xutils.x;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class ApplicationVideo extends Application implements ThemeUtils.switchColor {
    static ApplicationVideo applicationVideo;//全局
    /**
     * Assigned in onCreate only after LitePal.initialize, so it is still null for anything that
     * reads it earlier in onCreate.
     */
    public static Context mContext;//全局


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getApp is already non-null during the initialisation calls that follow.
        applicationVideo = this;
        x.Ext.init(this);
        DownloadInit.setContext(this);//初始化下载器
        UMConfigure.preInit(this, CommonUtils.getMetaData(this, "UMENG_APPKEY"), CommonUtils.getMetaData(this, "UMENG_CHANNEL"));//预初始化
        // priComplete runs only when isPri() returns true; otherwise this step is skipped for this
        // launch.
        if(CommonUtils.isPri()){CommonUtils.priComplete(this);}//隐私协议
        LitePal.initialize(this);
        mContext = getApplicationContext();
        // Registers this object, so ThemeUtils routes color lookups through replaceColorById and
        // replaceColor below.
        ThemeUtils.setSwitchColor(this);//设置主题
        initDialog();//快捷弹窗
        //全局可复用播放器
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(config);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate initialises libraries.
        MultiDex.install(this);
        super.attachBaseContext(context);
    }


    //主题切换
    @Override
    public int replaceColorById(Context context, @ColorRes int colorId) {
        // With a non-default theme, the ids handled by getThemeColorId are swapped for the theme's
        // named color. For example, theme 4 turns R.color.theme_color_primary into the id of the
        // color named green.
        if (ThemeHelper.isDefaultTheme(context)) {
            return context.getResources().getColor(colorId);
        } else {
            String theme = getThemeName(context);
            if (theme != null) {
                colorId = getThemeColorId(context, colorId, theme);
            }
            return context.getResources().getColor(colorId);
        }
    }

    /**
     * Works on a literal color int rather than a resource id: only the three ints listed in
     * getThemeColor are replaced, and any other int is returned as passed.
     */
    @Override
    public int replaceColor(Context context, @ColorInt int originColor) {
        if (ThemeHelper.isDefaultTheme(context)) {
            return originColor;
        } else {
            String theme = getThemeName(context);
            // -1 means no replacement; it stays -1 when the theme has no name or originColor
            // matches none of the cases.
            int colorId = -1;
            if (theme != null) {
                colorId = getThemeColor(context, originColor, theme);
            }
            if (colorId != -1) {
                originColor = getResources().getColor(colorId);
            }
            return originColor;
        }
    }

    public void initDialog() {
        //设置按钮文字文本样式
        DialogSettings.buttonTextInfo = new TextInfo()
                .setFontColor(Color.parseColor("#ff1aa9f7"));
    }

    /**
     * Translates ThemeHelper.getTheme into a color resource name: the values 2 to 8 and
     * CARD_SAKURA have names, and any other value gives null.
     */
    private String getThemeName(Context context) {
        if (ThemeHelper.getTheme(context) == 3) {
            return "blue";
        }
        if (ThemeHelper.getTheme(context) == 2) {
            return "purple";
        }
        if (ThemeHelper.getTheme(context) == 4) {
            return "green";
        }
        if (ThemeHelper.getTheme(context) == 5) {
            return "green_light";
        }
        if (ThemeHelper.getTheme(context) == 6) {
            return "yellow";
        }
        if (ThemeHelper.getTheme(context) == 7) {
            return "orange";
        }
        if (ThemeHelper.getTheme(context) == 8) {
            return "red";
        }
        if (ThemeHelper.getTheme(context) == ThemeHelper.CARD_SAKURA) {
            return "pink";
        }
        return null;
    }

    /**
     * Each of the three theme color ids becomes the id of the color resource named after the
     * theme; any other id is returned unchanged. getIdentifier gives 0 when the package has no
     * color of that name.
     */
    private int getThemeColorId(Context context, @ColorRes int colorId, String theme) {
        switch (colorId) {
            case R.color.theme_color_primary:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case R.color.theme_color_primary_dark:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case R.color.theme_color_primary_trans:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
        }
        return colorId;
    }

    /**
     * Same lookup keyed on three literal color ints instead of resource ids; an unmatched int
     * returns -1, which replaceColor treats as keeping the original.
     */
    private int getThemeColor(Context context, int originColor, String theme) {
        int colorId = -1;
        switch (originColor) {
            case 0x99F0486C:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xFFB85671:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
            case 0xFFFB7299:
                colorId = context.getResources().getIdentifier(theme, "color", getPackageName());
                break;
        }
        return colorId;
    }

    public static ApplicationVideo getApp() {
        return applicationVideo;
    }


}
