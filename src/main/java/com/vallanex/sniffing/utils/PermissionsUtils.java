/*
 * Wraps runtime permission requests made through the XXPermissions library, some behind a
 * MessageDialog that explains the request first. Each entry point that takes a callback first
 * checks whether its permission is granted. If it is, it calls onGranted directly with a null list
 * and true. Otherwise the library request reports to the caller's callback, or, for notifications,
 * to an internal one. The notification flow keeps an int under the preference key reqNotify
 * through SPUtils: 0 stops future prompts and 1 allows them. The dialog paths cast the Context to
 * AppCompatActivity, so callers must pass one.
 */
package com.vallanex.sniffing.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.List;

public class PermissionsUtils {

    /**
     * 申请读写权限
     */
    public static void reqReadAndWritePermissions(Context context, OnPermissionCallback callback) {
        // Hands the callback straight to the library, with no granted check and no dialog, unlike
        // the other methods here.
        XXPermissions.with(context)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(callback);
    }

    /**
     * 申请通知权限
     */
    public static void reqNotifyPermissions(Context context, OnPermissionCallback callback) {
        if (!XXPermissions.isGranted(context, "android.permission.POST_NOTIFICATIONS")) {
            // reqNotify defaults to 1 when never stored, so a first-time user sees the dialog. It
            // is read as an int, so it must always be written with the int overload of putData.
            int reqCount = SPUtils.getData("reqNotify", 1);
            // 0 is stored only by the dialog's third button. In that case the method returns
            // without calling the callback, so callers must not wait on it.
            if (reqCount == 0) return;
            // OK starts the system request, cancel does nothing beyond its listener returning
            // false, and the third button stores 0.
            MessageDialog.show((AppCompatActivity) context, "申请下载通知权限", "建议您打开该通知权限\n" +
                    "仅用于后台下载大文件时保持稳定性，APP不会向您发送任何骚扰通知", "去开启", "取消", "不再提示")
                    .setCancelable(false)
                    .setCancelable(false)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The runnable reports success to the caller only when reqNotify sees
                            // every requested permission granted. A denial never reaches the
                            // caller's callback.
                            reqNotify(context, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onGranted(null, true);
                                    SPUtils.putData("reqNotify", 1);
                                }
                            });
                            return false;
                        }
                    }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Turns the prompt off. In this file only a later grant through reqNotify
                    // writes 1 again.
                    SPUtils.putData("reqNotify", 0);
                    return false;
                }
            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    return false;
                }
            });
        } else {
            // Already granted: success is reported with a null permission list, so callbacks must
            // not read that list.
            callback.onGranted(null, true);
        }
    }

    /**
     * 自动申请前台服务权限
     */
    public static void reqNotify(Context context, Runnable runnable) {
        // Asks for the notification and data-sync foreground-service permissions together. When
        // isGranted reports them as granted, nothing is requested and the runnable does not run.
        if (!XXPermissions.isGranted(context,
                "android.permission.POST_NOTIFICATIONS",
                "android.permission.FOREGROUND_SERVICE_DATA_SYNC")) {
            XXPermissions.with(context).permission("android.permission.POST_NOTIFICATIONS",
                    "android.permission.FOREGROUND_SERVICE_DATA_SYNC").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // The runnable is optional, and runs only when both are granted.
                    if (all && runnable != null) {
                        runnable.run();
                    }
                    // Written whether or not all permissions were granted, so a partial grant
                    // re-enables the prompt in reqNotifyPermissions.
                    SPUtils.putData("reqNotify", 1);
                }
            });
        }
    }

    /**
     * 申请权限
     */
    public static void reqManagePermissions(Context context, OnPermissionCallback callback) {
        if (!XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // The dialog has only an OK button and cannot be cancelled, so the way forward is the
            // system request for all-files access.
            MessageDialog.show((AppCompatActivity) context, "提示", "申请开启“所有文件读取权限”，用于保存视频到相册", "去开启").setCancelable(false)
                    .setCancelable(false)
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        XXPermissions.with(context)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .request(callback);
                        return false;
                    });
        } else {
            // Same null-list success report as in reqNotifyPermissions, so callbacks must handle a
            // null list.
            callback.onGranted(null, true);
        }
    }

    /**
     * 申请权限
     */
    public static void reqManagePermissions(Context context, String msg, OnPermissionCallback callback) {
        // Same flow as the overload above, but the dialog body shows the caller's text.
        if (!XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            MessageDialog.show((AppCompatActivity) context, "提示", msg, "去开启").setCancelable(false)
                    .setCancelable(false)
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        XXPermissions.with(context)
                                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                .request(callback);
                        return false;
                    });
        } else {
            callback.onGranted(null, true);
        }
    }
}
