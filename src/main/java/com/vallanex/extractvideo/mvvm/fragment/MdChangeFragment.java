/*
 * Lets the user pick video files, records each file's MD5 before and after writing a short text
 * into it through CommonUtils.writeToFile, and lists those records newest first. The list comes
 * from LitePal MDBean rows through reload, which runs at start, after clearing all rows and at the
 * end of each run. A run starts in onActivityResult after the storage permission and the Matisse
 * picker. A worker thread hashes, writes and saves each file while a CountDownTimer feeds timed
 * progress to the dialog through handler. Both the worker and the timer post message 40, and the
 * counters finished and failed, reset before each run, decide when the result is shown.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentMdChangeBinding;
import com.vallanex.extractvideo.entity.MDBean;
import com.vallanex.extractvideo.mvvm.adapter.MdItemAdapter;
import com.vallanex.extractvideo.mvvm.dialog.MdPlanDialog;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.StatusBarUtil;
import com.vallanex.videoengine.model.VmMessageEvent;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class MdChangeFragment extends SillFragment<FragmentMdChangeBinding> {
    ImageView        ivAliAdd;
    TextView         tvTint;
    RecyclerView     recyclerView;
    /**
     * Points at this fragment so the anonymous OnPermissionCallback in initData can pass it to
     * Matisse.from, where this would name the callback instead.
     */
    MdChangeFragment mdChangeFragment;
    Toolbar mToolBar;
    /**
     * Progress dialog for a run; created once in initData, shown in onActivityResult and dismissed
     * from handler after the second message 40.
     */
    MdPlanDialog      dialog;
    /**
     * The list last loaded by reload and given to itemAdapter, so the item click reads the row the
     * user tapped; reload replaces it with a new list rather than filling it.
     */
    List<MDBean>      data        = new ArrayList<>();
    MdItemAdapter     itemAdapter;
    /**
     * Written by the worker after each file it saves and read in handler, hence volatile.
     */
    volatile long startTime = 0;
    long endTime   = 0;
    /**
     * Of the worker and the timer, how many have finished this run, and how many files of the run
     * could not be changed.
     */
    int finished;
    /**
     * Reset before the worker starts, incremented only by the worker, and read in handler after
     * message 40.
     */
    volatile int failed;
    /**
     * Kept so onDestroy can cancel the timer of the latest run.
     */
    CountDownTimer countDownTimer;


    public static MdChangeFragment newInstance() {
        return new MdChangeFragment();
    }

    @Override
    public void initData() {
        mdChangeFragment = this;
        dialog = new MdPlanDialog(getActivity());
        mBinding.setFragment(this);
        ivAliAdd = mBinding.ivAliAdd;
        tvTint = mBinding.tvTint;
        recyclerView = mBinding.recyclerView;
        mToolBar = mBinding.toolbar;
        mToolBar.setTitle("MD5值修改");
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#72A7FF"));
        setSupportActionBarBackground(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBinding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("是否清除所有MD5修改记录?");
                builder.setIcon(R.mipmap.ic_launcher_round);
                //是否可以取消弹出框
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.
                        OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes every MDBean row but touches no video file; reload then finds no
                        // rows and shows the empty animation instead of the list.
                        LitePal.deleteAll(MDBean.class);
                        reload();
                        ToastUtils.showShort("已清理");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Starts with the still empty data list; reload at the end of initData gives it the stored
        // rows.
        itemAdapter = new MdItemAdapter(data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(itemAdapter);
        // A tap only shows a fixed notice about the change; the row's fields are not used.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {

            MDBean item           = data.get(position);
            if (item != null) {
                MessageDialog.show((AppCompatActivity) getActivity(), "温馨提示", "视频MD5值已经修改成功（在原视频基础上进行修改，无需另外下载）");
            }
        });
        mBinding.ivAliAddLin.setOnClickListener(v -> {
            BaiduMTJUtils.add(context, "use_md", "选择视频修改md5");
            // The gallery opens only after MANAGE_EXTERNAL_STORAGE is granted; the picked items
            // return to onActivityResult under SELECT_MD5.
            XXPermissions.with(getActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            CommonUtils.callGallery(Matisse.from(mdChangeFragment), SELECT_MD5);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.showShort("权限未授予，无法使用该功能");
                        }
                    });
        });
        tvTint.setOnClickListener(v -> {
            MessageDialog.show((AppCompatActivity) getActivity(), "提示", "1.每个文件都有一个特定的md5值\n2.视频被上传到不同平台时该视频的md5值就会被记录\n3.修改md5值可以将同一个视频修改成两个\"不同\"的视频");
        });
        // Must come after itemAdapter is created, since reload hands its list to the adapter.
        reload();
    }

    /**
     * Queries all MDBean rows newest first by timestamp, shows the empty animation when there are
     * none and the list otherwise, and passes the new list to the adapter. It touches views, so
     * callers must be on the main thread.
     */
    private void reload() {
        data = LitePal.order("timestamp desc").find(MDBean.class);
        if (data.size() == 0) {
            mBinding.animationView.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
        } else {
            mBinding.animationView.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        itemAdapter.setNewData(data);
    }

    /**
     * Message 24 carries a progress percent string in obj. Message 40 comes from the worker when its
     * last file is done and from the timer when the timed progress run ends; the run finishes on
     * the second of them, so the list holds every record the worker saved.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==24){
                //更新进度
                String text = (String) msg.obj;
                // text must parse as a number, or new Float throws NumberFormatException; the
                // float goes to the dialog alongside the label.
                dialog.changeText("MD5转化进度：" + text +"%",new Float(text));
            }else if (msg.what==40){
                // Waits for the second 40; nothing is shown once the fragment has left its activity.
                if (++finished < 2 || getContext() == null) {
                    return;
                }
                // Keeps the dialog up for at least 2000 ms after startTime. For example, if stay
                // is 500, it is dismissed 1500 ms later, without holding up the main thread. If
                // startTime was never set it is still 0, so stay is huge and the dialog closes at
                // once.
                endTime = System.currentTimeMillis();
                long stay = endTime - startTime;
                if (stay>2000){
                    dialog.dismiss();
                    ToastUtils.showShort("转化完成");
                }else {
                    handler.postDelayed(() -> dialog.dismiss(), 2000 - stay);//延迟关闭
                }
                // Picks up the rows the worker saved during the run.
                reload();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                // With failed at 2, for example, the message starts with 2 and asks the user to
                // check that the files can be read and written.
                builder.setMessage(failed == 0 ? "修改成功快去看看吧！" : failed + "个视频修改失败，请确认文件可以读写");
                // Not cancelable, so only the button closes the result.
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    };

    /**
     * Request code handed to the picker through CommonUtils.callGallery and matched in
     * onActivityResult.
     */
    private static final int SELECT_MD5 = 1078;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_MD5 && resultCode == Activity.RESULT_OK) {
            List<Uri> source = Matisse.obtainResult(data);
            // An empty or null selection starts nothing: no dialog, no worker and no timer.
            if (ObjectUtils.isEmpty(source)) {
                return;
            }
            dialog.setCancelable(true);
            dialog.show();
            dialog.changeText("MD5转化进度：0%",0);
            // Reset before either thread starts; a finished count left over from the last run
            // would let the first 40 of this run end it early.
            finished = 0;
            failed = 0;
            // File hashing and writing run off the main thread. A failure on one file is printed
            // and counted, and the loop moves on to the next.
            new Thread(() -> {
                // i runs from 1 to the file count, and source is read at i - 1. With 4 files, the
                // second pass reads source.get(1), writes "1234562" and computes percent(2, 4).
                for (int i = 1; i <= source.size(); i++) {
                    try {
                        // An exception at any step before save leaves no record for that file.
                        String path = CommonUtils.getPath(getActivity(), source.get(i - 1));
                        File file = new File(path);
                        String percent = CommonUtils.percent(i,source.size());
                        // Hashes before and after the write so the record holds both values.
                        String oldMd5Str = FileUtils.getFileMD5ToString(file);
                        CommonUtils.writeToFile(file, "123456" + i, true);
                        String md5Str = FileUtils.getFileMD5ToString(file);
                        MDBean mdBean = new MDBean();
                        mdBean.setOldName(oldMd5Str);
                        mdBean.setNewName(md5Str);
                        mdBean.setPath(path);
                        // The timestamp orders the list in reload, newest first.
                        mdBean.setTimestamp(System.currentTimeMillis());
                        mdBean.save();
                        Message message = Message.obtain();
                        message.what = 24;
                        message.obj = percent;
                        startTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed++;
                    }
                }
                // Sent once after the loop, however many files failed, since every Exception is
                // caught inside it.
                handler.sendEmptyMessage(40);
            }).start();
            // Runs for 2000 ms per file and ticks every 200 ms, whatever the worker's pace: 3
            // files give a 6000 ms run and about 30 ticks.
            countDownTimer = new CountDownTimer(source.size()*2000, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Elapsed milliseconds. With 3 files and 4500 ms left, elapsedMs is 1500
                        // out of 6000.
                        int elapsedMs = source.size() * 2000 - (int) millisUntilFinished;
                        // The percent shown is of time elapsed, not of files done.
                        String percent = CommonUtils.percent(elapsedMs,source.size()*2000);
                        Message message = Message.obtain();
                        message.what = 24;
                        message.obj = percent;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        Message message = Message.obtain();
                        message.what = 40;
                        handler.sendMessage(message);
                    }
            }.start();
        }else if (requestCode == 1098 && resultCode == Activity.RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            if (!path.isEmpty()) {
                path.size();
            }
        }
    }

    /**
     * Ignores every VmMessageEvent delivered to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_md_change;
    }

    /**
     * The worker finishes its files and saves their records; the timer and the pending messages
     * end with the screen.
     */
    @Override
    public void onDestroy() {
        // Null until the first run starts; cancelling stops further ticks and the timer's 40.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops queued progress and 40 messages and a pending delayed dismiss.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
