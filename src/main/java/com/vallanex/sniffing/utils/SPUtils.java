/*
 * Central store for app settings in the private SharedPreferences file initData, plus helpers that
 * read device, package and clipboard information. The typed putData overloads write with commit,
 * so each value is on disk when the call returns; the matching getData overloads read with a
 * default. Several flags (audit, no-video, search state) compare this build's channel and version
 * name, joined by %%%, against comma-separated lists stored as strings. getSingleValue creates a
 * device identifier once and records its creation time, which getCreateTime and
 * getCreateTimeAndChannel read later.
 */
package com.vallanex.sniffing.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.VersionUpdate;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class SPUtils {

    /**
     * Opened in the static initializer, so DownloadInit.globalContext must be set before any
     * SPUtils member is first used.
     */
    public static SharedPreferences sp = DownloadInit.globalContext.getSharedPreferences("initData",
            Context.MODE_PRIVATE);
    public static final String SIZE_POP_KEY = "SHOW_POP_KEY";
    public static final String SHOW_POP_KEY = "SHOW_POP_KEY";
    public static final String AUTO_SHOW_DIALOG_KEY = "AUTO_SHOW_DIALOG_KEY";
    public static final String SHOW_POP_SIZE_KEY = "SHOW_POP_SIZE_KEY";
    public static final String NAVIGATION_KEY = "NAVIGATION_KEY";
    public static final String OPEN_PC_WEB = "OPEN_PC_WEB";


    /**
     * 获取唯一标识
     */
    public static String getSingleValue() {
        // Generated only on the first call and kept after that, so the value stays the same until
        // the app's data is cleared.
        String singleValue = sp.getString("singleValue", null);
        if (singleValue == null) {
            singleValue = android.os.Build.MODEL + ":" + getAndroidId();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("singleValue", singleValue);
            // createTime is written only together with singleValue, so getCreateTime returns an
            // empty string until this has run once.
            editor.putString("createTime", DateUtils.getTodayTime());
            editor.commit();
            editor.clear();
        }
        return singleValue;
    }

    public static String getCreateTime() {
        return sp.getString("createTime", "");
    }

    /**
     * 目标版本是否为安卓11及以上
     */
    public static boolean isAndroid30() {
        // Compares the app's target SDK, not the version the device runs, with Android 11 (API
        // 30).
        return DownloadInit.globalContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
    }

    /**
     * 当前渠道和版本是否处于审核状态
     */
    public static boolean isAudit() {
        try {
            // Expects JSON whose cValue field is a comma-separated list of channel%%%versionName
            // entries. An absent or empty value means the build is not in audit.
            String auditData = getData("audit_state", "");
            if (StringUtils.isEmpty(auditData)) {
                return false;
            }
            // A missing or non-string cValue throws here, and the catch turns that into false.
            String[] auditVersions = ((String) new JSONObject(auditData).get("cValue")).split(",");
            String channel = getChannel();
            String appVersionName = getAppVersionName();
            for (String auditVersion : auditVersions) {
                // Exact match with no trimming: for channel 100 and version 1.5 an entry must read
                // exactly 100%%%1.5, and " 100%%%1.5" with a leading space fails.
                if (ObjectUtils.equals(auditVersion, channel + "%%%" + appVersionName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setSavePath(String savePath) {
        putData("rootDataPath", savePath);
    }

    /**
     * 保存路径
     */
    public static String getSavePath() {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // Defaults to an SPDownload folder in the public DCIM directory; a path saved by
        // setSavePath takes precedence.
        savePath = getData("rootDataPath", savePath + "SPDownload");
        return savePath;
    }

    /**
     * keyLoc 保存路径
     */
    public static String getKeySavePath() {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // The keyLoc subfolder of the save path, the default one or the one setSavePath stored.
        savePath = getData("rootDataPath", savePath + "SPDownload") + File.separator + "keyLoc";
        return savePath;
    }

    /**
     * 当前版本
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            versionName = DownloadInit.globalContext.getPackageManager().getPackageInfo(DownloadInit.globalContext.getPackageName(), 0).versionName;
            // A null or empty versionName gives an empty string. A lookup failure is logged and
            // also gives the empty string.
            if (versionName == null || versionName.length() <= 0) return "";
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return versionName;
    }

    /**
     * 生成id
     */
    public static String getAndroidId() {
        // Not a hardware ID: a lowercase a, the current time from getDeviceIdByDate and a random
        // non-negative int, so each call returns a new value.
        return "a" + getDeviceIdByDate() + RandomUtils.nextInt();
    }

    /**
     * 生成id
     */
    public static String getDeviceIdByDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        //注意:月份是从0月开始排序的哦
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        // Fields are not zero-padded and the year is cut to its last two digits, so the length of
        // the string varies. Nothing in this file parses it back.
        return (year + "").substring(2, 4) + "/" + month + "/" + day + "-" + hour + ":" + minute + ":" + second + ":" + millisecond;
    }

    /**
     * 获取本地app的版本名称
     */
    public static Double getLocalVersionName(Context context) {
        Double versionName = 0.0;
        try {
            // versionName must parse as a number, e.g. "1.5" gives 1.5. A value like "1.5.2"
            // throws NumberFormatException, and 0.0 is returned.
            versionName = Double.valueOf(context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            LogcatHelper.getInstance().log(e);
        }
        return versionName;
    }

    /**
     * 获取系统型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        String loginName = SPUtils.getData("login_info", null);
        // An absent key counts as logged out, and so does the stored text 未登录.
        return (loginName != null && !loginName.equals("未登录"));
    }

    public static String paste() {
        ClipboardManager cm = (ClipboardManager) DownloadInit.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when there is no clip or it holds no text.
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            String addedTextString = Objects.toString(cm.getPrimaryClip().getItemAt(0).getText(), "");
            if (!TextUtils.isEmpty(addedTextString)) {
                return addedTextString;
            }
        }
        return "";
    }


    /**
     * 当前搜索
     */
    public static void setCurrentSearch(String path, String keyWords) {
        // Uses four percent signs as the separator, unlike the three used in the channel%%%version
        // lists.
        putData("current_search_", path + "%%%%" + keyWords);
    }


    /**
     * 退出登录
     */
    public static void quitLogin() {
        // SharedPreferences treats a null string as a removal, so the key disappears and isLogin
        // then returns false.
        SPUtils.putData("login_info", null);
    }

    /**
     * 当前渠道和版本是否在无视频列表中
     */
    public static boolean isVideoState() {
        try {
            // Each comma-separated entry must be channel%%%version. With no list stored, the
            // default has no separator, so reading index 1 throws and the catch returns false. The
            // same happens at the first malformed entry.
            String versionList = SPUtils.getData("sys_cof_data_no_video", "无");
            String[] noVideoVersions = versionList.split(",");
            for (String entry : noVideoVersions) {
                String[] noVideoInfo = entry.split("%%%");
                String channel = noVideoInfo[0];
                String version = noVideoInfo[1];
                if (channel.equals(SPUtils.getChannel()) && version.equals(SPUtils.getAppVersionName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isSearchState() {
        try {
            // Same parsing and matching as isVideoState, applied to the search-state list.
            String versionList = SPUtils.getData("sys_cof_data_search_state", "无");
            String[] noVideoVersions = versionList.split(",");
            for (String entry : noVideoVersions) {
                String[] noVideoInfo = entry.split("%%%");
                String channel = noVideoInfo[0];
                String version = noVideoInfo[1];
                if (channel.equals(SPUtils.getChannel()) && version.equals(SPUtils.getAppVersionName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isVivoOneOpen() {
        String isVivoOpen = SPUtils.getData("one_open_vivo", "");
        // True only on the first call where OSUtils.isVivo() holds, because the key is then set.
        // On other devices nothing is stored and the result is false.
        if (OSUtils.isVivo() && StringUtils.isBlank(isVivoOpen)) {
            SPUtils.putData("one_open_vivo", "1");
            return true;
        }
        return false;
    }

    /**
     * 获取渠道
     */
    public static String getChannel() {
        ApplicationInfo appInfo = null;
        int channelCode;
        try {
            appInfo = DownloadInit.globalContext.getPackageManager()
                    .getApplicationInfo(DownloadInit.globalContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Manifest meta-data written as a number is stored as an int, so getString returns
            // null for it. The int is then read and turned into text, e.g. 100 becomes "100". A
            // missing key reads as 0.
            String channelStr = appInfo.metaData.getString("UMENG_CHANNEL");
            if (StringUtils.isBlank(channelStr)) {
                channelCode = appInfo.metaData.getInt("UMENG_CHANNEL");
                return channelCode + "";
            }
            return channelStr;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelCode = appInfo.metaData.getInt("UMENG_CHANNEL");
            return channelCode + "";
        }
    }

    public static String getCreateTimeAndChannel() {
        // The create time is empty until getSingleValue has run, so the result can start with %%%.
        return getCreateTime() + "%%%" + SPUtils.getChannel();
    }

    public static VersionUpdate getUpdateInfo() {
        // Expects a JSON array of VersionUpdate and returns only the first element, null for an
        // empty array.
        String updateData = SPUtils.getData("update_data");
        if (!StringUtils.isBlank(updateData) && updateData != null) {
            Type listType = new TypeToken<ArrayList<VersionUpdate>>() {
            }.getType();
            List<VersionUpdate> versionUpdates = DataParseTools.gson.fromJson(updateData, listType);
            return versionUpdates.isEmpty() ? null : versionUpdates.get(0);
        }
        return null;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // Returns null when the package lookup fails, so callers must handle null.
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加数据
     */
    public synchronized static void putData(String key, String value) {
        //加同步锁
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously, so the value is stored when this returns. A null value
        // removes the key.
        editor.putString(key, value);

        editor.commit();
        editor.clear();
    }

    /**
     * 添加数据
     */
    public static void putData(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
        editor.clear();
    }

    /**
     * 添加数据
     */
    public static void putData(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        // reqNotify is written through this int overload and must be read back with the int
        // getData.
        editor.putInt(key, value);

        editor.commit();
        editor.clear();
    }

    /**
     * 添加数据
     */
    public static void putSetData(String key, Set<String> set) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, set);

        editor.commit();
        editor.clear();
    }

    /**
     * 添加数据
     */
    public static void putData(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);

        editor.commit();
        editor.clear();
    }


    /**
     * 根据key查询数据
     */
    public static String getData(String key) {
        // Each getter must match the type the key was written with. SharedPreferences throws
        // ClassCastException when, for example, an int key is read as a string.
        return sp.getString(key, null);
    }

    /**
     * 根据key查询数据
     */
    public static String getData(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 根据key查询数据
     */
    public static boolean getData(String key, boolean defaultBoolean) {
        return sp.getBoolean(key, defaultBoolean);
    }

    /**
     * 根据key查询数据，返回long型数据
     */
    public static long getData(String key, long defaultLong) {
        return sp.getLong(key, defaultLong);
    }

    /**
     * 根据key查询数据，返回int型数据
     */
    public static int getData(String key, int defaultInt) {
        return sp.getInt(key, defaultInt);
    }


    public static String getDataNotNull(String key) {
        // An absent key gives the literal text "not null" rather than null.
        return sp.getString(key, "not null");
    }
}
