/*
 * Runs the app as a launch does and prints what appears instead of asserting. It starts a
 * VideoServer and a SiteServer, builds the launcher activity resolved through the package manager,
 * prints the latest dialog's texts and accepts it, waits for the next activity, builds it and
 * prints its visible texts. When robolectric.graphicsMode is NATIVE it also saves a PNG of that
 * screen.
 */
package com.vallanex.extractvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.SiteServer;
import standin.VideoServer;

/** The README's start command: runs the app as a user starts it (not part of the test suite). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        VideoServer server = TestSupport.videoServer();
        SiteServer site = TestSupport.siteServer();
        System.out.println("server stand-in: http://" + server.getHost() + "/videoservice/, site stand-in: " + site.getBaseUrl());
        // The activity comes from the package's launcher intent, so the run follows whatever the
        // manifest declares instead of naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launcher activity must already show a dialog here; its texts are printed before its
        // positive button is pressed.
        System.out.println("showing: " + start.getClass().getSimpleName() + ", dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper until the launcher activity has started another activity.
        TestSupport.await("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View decor = main.getWindow().getDecorView();
        System.out.println("showing: " + main.getClass().getSimpleName() + ", screen: " + texts(decor));
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The bitmap takes the decor view's laid-out size, so the PNG covers the whole window;
            // the target path is relative to the working directory.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        site.stop();
        server.stop();
    }

    /**
     * Collects the text of every shown TextView, depth first, each as " [text]"; a view that is
     * not shown returns "" and skips its whole subtree. A shown group holding a title "A" and a
     * button "B" gives " [A] [B]", since a button is also a TextView.
     */
    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
