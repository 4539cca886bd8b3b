/*
 * Shows a caption for the current result and copies it to the clipboard on a long press or a
 * button tap. On "set_son_video", the text is the first VideoInfo's source page title. If there is
 * no title it falls back to the event's attrs, and failing both it shows the empty hint.
 * "video_destroy" clears and hides the text and shows the loading panel, and "video_text_NULL"
 * shows the hint.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentSonTextBinding;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonTextFragment extends SillFragment<FragmentSonTextBinding> {
    TextView tvContent;

    public static SonTextFragment getInstance() {
        return new SonTextFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_text;
    }

    @Override
    public void initData() {
        tvContent = mBinding.tvContent;
        // The long press and the button copy the same way, taking the text shown at that moment.
        // After "video_destroy" that text is empty. Returning false leaves the long click
        // unconsumed.
        tvContent.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", tvContent.getText());
            // The toast is shown before the clip is set.
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clipData);
            BaiduMTJUtils.add(context, "qsy_tj", "复制文案");
            return false;
        });
        mBinding.btnCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", tvContent.getText());
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clipData);
            BaiduMTJUtils.add(context, "qsy_tj", "复制文案");
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent vmMessageEvent) {
        String message = vmMessageEvent.getMessage();
        if (ObjectUtils.equals(message, "set_son_video")) {
            // Only the first item of the list is read, for its title.
            List<VideoInfo> obj = (List<VideoInfo>) vmMessageEvent.getObj();
            // With no videos the attrs text is used if present; otherwise only the empty hint
            // shows.
            if (ObjectUtils.isEmpty(obj)) {
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmpty(vmMessageEvent.getAttrs())) {
                    tvContent.setText(vmMessageEvent.getAttrs());
                    tvContent.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                } else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }
                return;
            }
            VideoInfo value = obj.get(0);
            // The title wins over attrs. For example, a first item with a blank title and attrs
            // "abc" shows "abc".
            if (ObjectUtils.isNotEmpty(value) && ObjectUtils.isNotEmpty(value.getSourcePageTitle())){
                tvContent.setText(value.getSourcePageTitle());
                tvContent.setVisibility(View.VISIBLE);
                mBinding.btnCopy.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            } else {
                if (ObjectUtils.isNotEmpty(vmMessageEvent.getAttrs())) {
                    tvContent.setText(vmMessageEvent.getAttrs());
                    tvContent.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                } else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }
            }
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }  else if (ObjectUtils.equals(message, "video_destroy")) {
            //数据销毁文案内容
            if (ObjectUtils.isNotEmpty(tvContent))
                tvContent.setText("");
            // The text view and copy button are hidden even though the text was already cleared.
            mBinding.tvContent.setVisibility(View.GONE);
            mBinding.btnCopy.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
        }else if (ObjectUtils.equals(message, "video_text_NULL")){
            //文案为空,显示提示界面
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }
}
