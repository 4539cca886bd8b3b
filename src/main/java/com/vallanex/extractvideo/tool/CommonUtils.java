package com.vallanex.extractvideo.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.umeng.commonsdk.UMConfigure;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.activity.PriAct;
import com.vallanex.sniffing.utils.FileUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * blankj SPUtils key: true once the user agreed to the privacy policy.
     */
    public static final String KEY_PRI = "is_pri";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)https?://[a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    /**
     * A meta-data value of the manifest's application element as text; "" when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    //隐私协议是否已同意
    public static boolean isPri() {
        return SPUtils.getInstance().getBoolean(KEY_PRI, false);
    }

    /**
     * The SDK set-up that may only run after the privacy policy was agreed to.
     */
    public static void priComplete(Context context) {
        UMConfigure.init(context, getMetaData(context, "UMENG_APPKEY"), getMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Runs action at once when the privacy policy was agreed to before. Otherwise asks: agreeing
     * stores the consent, completes the SDK set-up and runs action; declining closes the activity.
     */
    public static void showPriDialog(Activity activity, Runnable action) {
        if (isPri()) {
            action.run();
            return;
        }
        String link = "《隐私政策》";
        String text = "欢迎使用" + activity.getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读"
                + link + "，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述内容。";
        SpannableString message = new SpannableString(text);
        int start = text.indexOf(link);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, PriAct.class));
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    SPUtils.getInstance().put(KEY_PRI, true);
                    priComplete(activity.getApplication());
                    d.dismiss();
                    action.run();
                })
                .setNegativeButton("不同意", (d, which) -> {
                    d.dismiss();
                    activity.finish();
                })
                .show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * blankj SPUtils "user_id" (stored as an int) as text; "0" when nobody is logged in.
     */
    public static String getUserId() {
        return String.valueOf(SPUtils.getInstance().getInt("user_id", 0));
    }

    /**
     * A full-screen viewer over the urls, swiping between them, opened at position. A tap closes
     * it.
     */
    public static void lookImageView(Activity activity, ArrayList<String> urls, View view, int position) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(activity).load(urls.get(position)).error(R.drawable.def).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(position);
        dialog.setContentView(viewPager);
        dialog.show();
    }

    /**
     * Opens the picker for up to 9 videos; the result comes back under requestCode.
     */
    public static void callGallery(Matisse matisse, int requestCode) {
        matisse.choose(MimeType.ofVideo())
                .countable(true)
                .maxSelectable(9)
                .forResult(requestCode);
    }

    /**
     * The file path of a picked uri (blankj UriUtils: the file itself, or a copy in the cache
     * directory).
     */
    public static String getPath(Context context, Uri uri) {
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * part of total in percent with one decimal, e.g. "37.5"; "0" when total is 0.
     */
    public static String percent(int part, int total) {
        if (total == 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", part * 100f / total);
    }

    public static void writeToFile(File file, String content, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            out.flush();
        }
    }

    /**
     * The lower-case suffix of a url's file name, without query or fragment, e.g. "mp4";
     * "" when there is none. Never null.
     */
    public static String parseSuffix(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        return FileUtil.getExtension(Uri.parse(url).getPath());
    }

    /**
     * Shares a text through the system chooser.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Every http(s) url in the text, in order.
     */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static String getChannel() {
        return getMetaData(Utils.getApp(), "UMENG_CHANNEL");
    }

    /**
     * The ANDROID_ID, or else a random id generated once and kept in blankj SPUtils.
     */
    public static String getDevice_id() {
        String id = DeviceUtils.getAndroidID();
        if (id == null || id.isEmpty()) {
            id = SPUtils.getInstance().getString(KEY_DEVICE_ID, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.getInstance().put(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }
}
