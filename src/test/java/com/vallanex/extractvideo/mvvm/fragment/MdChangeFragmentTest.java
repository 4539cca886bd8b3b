package com.vallanex.extractvideo.mvvm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.entity.MDBean;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MdChangeFragmentTest {

    private ActivityController<BearActivity> controller;
    private BearActivity activity;
    private MdChangeFragment fragment;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The leaving test destroys the activity itself, so the second destroy is skipped.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class).putExtra(BearActivity.KEY_FRAGMENT, 18);
        controller = Robolectric.buildActivity(BearActivity.class, intent).setup();
        activity = controller.get();
        fragment = (MdChangeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private Intent pick() {
        fragment.mBinding.ivAliAddLin.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("video/*", started.intent.getType());
        return started.intent;
    }

    @Test
    public void pickedVideosAreRewrittenListedNewestFirstAndCleared() throws Exception {
        // An existing row with timestamp 1 must show on open and end up last once new rows are
        // added.
        MDBean old = new MDBean();
        old.setPath("/old.mp4");
        old.setTimestamp(1);
        old.save();
        open();
        assertEquals(1, fragment.itemAdapter.getData().size());
        // A result without data picks nothing, so the progress dialog must not stay showing.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, new Intent());
        assertFalse(fragment.dialog.isShowing());

        File a = video("a.mp4", "first video");
        File b = video("b.mp4", "second video");
        // The MD5s are taken before the pick so that each row's old name can be matched against
        // them.
        String oldA = md5(a);
        String oldB = md5(b);
        // Two file URIs in one ClipData model a multi-select.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, picked);
        // The progress dialog shows while the files are being rewritten.
        assertTrue(fragment.dialog.isShowing());
        // Both waits poll because the rewrite runs off the main thread. Three rows means both new
        // records are saved.
        TestSupport.await("the rewritten rows", () -> LitePal.order("id").find(MDBean.class).size() >= 3);
        TestSupport.await("the done dialog", () -> "修改成功快去看看吧！".equals(message()));
        // The final dialog must be gone within two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.dialog.isShowing());

        List<MDBean> rows = fragment.itemAdapter.getData();
        assertEquals(3, rows.size());
        assertEquals("/old.mp4", rows.get(2).getPath());
        // The two newest rows are the picked files. Each records the MD5 from before as its old
        // name and the current MD5 as its new name. Case is ignored because md5 here yields
        // upper-case hex.
        for (MDBean row : rows.subList(0, 2)) {
            File file = new File(row.getPath());
            String before = file.equals(a) ? oldA : oldB;
            assertTrue(row.getOldName().equalsIgnoreCase(before));
            assertTrue(row.getNewName().equalsIgnoreCase(md5(file)));
            assertNotEquals(before, md5(file));
        }
        // The original text must remain, now followed by 123456.
        assertTrue(new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8).startsWith("first video123456"));
        assertEquals(View.VISIBLE, fragment.mBinding.recyclerView.getVisibility());
        View first = fragment.mBinding.recyclerView.getChildAt(0);
        // The row text shows the new MD5 after the 新MD5： label.
        assertEquals("新MD5：" + rows.get(0).getNewName(), ((TextView) first.findViewById(R.id.tv_md_new)).getText().toString());
        first.performClick();
        assertTrue(message().startsWith("视频MD5值已经修改成功"));

        fragment.mBinding.tvClear.performClick();
        // Clearing asks for confirmation first. Only the positive button deletes every row and
        // brings back the empty animation.
        assertEquals("是否清除所有MD5修改记录?", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LitePal.order("id").find(MDBean.class).size());
        assertEquals(0, fragment.itemAdapter.getData().size());
        assertEquals(View.VISIBLE, fragment.mBinding.animationView.getVisibility());
        assertEquals(View.GONE, fragment.mBinding.recyclerView.getVisibility());
    }

    @Test
    public void runEndsWhenTheWorkerHasDoneEveryFileAndTellsOfFailures() throws Exception {
        // SlowProvider returns this file's path only once its latch opens, so the content URI
        // stays unresolved until the test releases it.
        SlowProvider.file = video("a.mp4", "first video");
        Robolectric.setupContentProvider(SlowProvider.class, "slow");
        open();
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://slow/a.mp4"));
        // The second URI names a file in a folder that does not exist, so rewriting it is expected
        // to fail.
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(SlowProvider.file.getParentFile(), "gone/b.mp4"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, picked);
        // Five seconds pass while the first file is still blocked. The dialog must stay and no
        // message may appear, so the run must not end early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(fragment.dialog.isShowing());
        assertNull(message());

        // Releasing the latch lets the work finish. The message counts one failure, and only the
        // readable file gets a row.
        SlowProvider.answer.countDown();
        TestSupport.await("the done dialog", () -> "1个视频修改失败，请确认文件可以读写".equals(message()));
        assertEquals(1, fragment.itemAdapter.getData().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.dialog.isShowing());
    }

    @Test
    public void leavingDuringTheRunShowsNothingAfterwards() throws Exception {
        open();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(video("a.mp4", "first video"))));
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, picked);
        // Waiting for the saved row ensures the work has started before the activity is destroyed.
        TestSupport.await("the saved record", () -> LitePal.order("id").find(MDBean.class).size() == 1);
        controller.pause().stop().destroy();
        // After destroy, three seconds of looper time must bring no message dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(message());
    }

    /** A picked video's source that answers only when the test lets it, as a slow one would. */
    public static class SlowProvider extends ContentProvider {
        /**
         * query blocks on this latch until the test counts it down.
         */
        static final CountDownLatch answer = new CountDownLatch(1);
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void tipDialogExplainsMd5() {
        open();
        // With no rows, the empty animation is shown.
        assertEquals(View.VISIBLE, fragment.mBinding.animationView.getVisibility());
        fragment.mBinding.tvTint.performClick();
        assertTrue(message().startsWith("1.每个文件都有一个特定的md5值"));
    }

    @Test
    public void refusedStorageAccessOpensNoPicker() {
        // MODE_ERRORED on the all-files op leaves the fragment without storage access, so the add
        // button must open the settings page instead of the picker.
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
        open();
        fragment.mBinding.ivAliAddLin.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // Returning canceled from settings must open no picker and must show the refusal toast.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("权限未授予，无法使用该功能", TestSupport.toast());
    }

    private static String message() {
        // Returns null when the latest dialog has no android.R.id.message view.
        TextView view = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    private static File video(String name, String content) throws Exception {
        // Writes UTF-8 text to a file in the cache dir, replacing any earlier file of the same
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // Formats the digest as 32 zero-padded upper-case hex digits. For example, a digest whose
        // first byte is 0x0A gives a string that starts with 0A.
        return String.format("%032X", new BigInteger(1, digest));
    }
}
