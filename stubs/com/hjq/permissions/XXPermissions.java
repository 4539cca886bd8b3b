/*
 * Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which no registry here serves.
 * Grants are read from the framework; missing runtime permissions are asked for with the
 * activity's ActivityResultRegistry (the context must be an androidx ComponentActivity, as every
 * activity of this app is), and all-files access (API 30+) through its settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The framework's check of the calling app's all-files access; the File overload
                // asks the same without needing a mounted primary volume.
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Granted at install time.
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers onGranted(all, true) at once when everything is granted. Otherwise opens the
     * all-files settings page first if that is missing (API 30+), then asks for the missing
     * runtime permissions, and reports: onGranted(granted, false) when some are granted, and
     * onDenied(denied, never).
     */
    public void request(OnPermissionCallback callback) {
        if (isGranted(mContext, mPermissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("XXPermissions needs an activity context");
        }
        ComponentActivity host = (ComponentActivity) activity;
        boolean needsSettings = false;
        List<String> runtime = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(host, permission)) {
                continue;
            }
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    needsSettings = true;
                } else {
                    runtime.add(Permission.READ_EXTERNAL_STORAGE);
                    runtime.add(Permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                runtime.add(permission);
            }
        }
        if (needsSettings) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + host.getPackageName()));
            launch(host, new ActivityResultContracts.StartActivityForResult(), intent,
                    () -> requestRuntime(host, runtime, callback));
        } else {
            requestRuntime(host, runtime, callback);
        }
    }

    private void requestRuntime(ComponentActivity host, List<String> runtime, OnPermissionCallback callback) {
        if (runtime.isEmpty()) {
            report(host, callback);
        } else {
            launch(host, new ActivityResultContracts.RequestMultiplePermissions(),
                    runtime.toArray(new String[0]), () -> report(host, callback));
        }
    }

    /**
     * Launches one request with a one-off registration that is dropped when its result comes.
     */
    private static <I, O> void launch(ComponentActivity host,
                                      ActivityResultContract<I, O> contract,
                                      I input, Runnable onResult) {
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<I> launcher = host.getActivityResultRegistry().register(
                "XXPermissions#" + sNextKey.incrementAndGet(), contract, result -> {
                    holder[0].unregister();
                    onResult.run();
                });
        holder[0] = launcher;
        launcher.launch(input);
    }

    private void report(Activity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            never |= deniedForGood(activity, permission);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    /**
     * After a refusal the system stops offering a rationale only when it will not ask again.
     * The all-files settings page (API 30+) can always be opened again.
     */
    private static boolean deniedForGood(Activity activity, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    && (deniedForGood(activity, Permission.READ_EXTERNAL_STORAGE)
                    || deniedForGood(activity, Permission.WRITE_EXTERNAL_STORAGE));
        }
        return !isGranted(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
