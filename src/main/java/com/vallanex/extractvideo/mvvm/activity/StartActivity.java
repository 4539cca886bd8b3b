/*
 * Launch screen. After the privacy dialog is accepted, it fetches the "audit_state" config value
 * and stores it in two preference stores. It then opens MainActivity half a second later and
 * finishes itself. On the "oppo" channel, a launch before a fixed epoch-millisecond cutoff returns
 * at once, leaving this screen without the dialog, the request or the window setup.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.vallanex.extractvideo.MainActivity;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.ActivityStartBinding;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.NetHelper;
import com.vallanex.extractvideo.tool.StatusTitleUtil;
import com.vallanex.sniffing.utils.SPUtils;

import java.util.Date;

import org.xutils.http.RequestParams;

public class StartActivity extends SillActivity<ActivityStartBinding> {

    @Override
    public void initEvent() {

        if(SPUtils.getChannel().equals("oppo")){
            long time = new Date().getTime();
            if(time<1712660411000L){
                return;
            }
        }

        StatusTitleUtil.setStateTitle(StartActivity.this);

        // The dialog is requested before the window adjustments below, and those adjustments run
        // in this same call whatever the user later answers.
        showDialogProtocol();

        try{
            // API 28 and later let content extend into the display cutout on the short edges;
            // older versions get a title-less full-screen window instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }else {
                // requestFeature throws once content has been added to the window, so the catch
                // keeps the launch going if that happens.
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void showDialogProtocol() {
        CommonUtils.showPriDialog(StartActivity.this, () -> requestConfig());
    }

    public void requestConfig() {
        RequestParams xParams = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/config/query");
        xParams.addBodyParameter("key", "audit_state");
        NetHelper.getInstance().requestByXutils(StartActivity.this, xParams, result -> {
            // The value is written to both the blankj store and the app's own SPUtils, so code
            // reading either one sees it.
            com.blankj.utilcode.util.SPUtils.getInstance().put("audit_state", result.getData());
            SPUtils.putData("audit_state", result.getData());
            // The 500 ms delay is posted as message 1, which the handler below turns into the
            // switch to MainActivity.
            mhandler.sendMessageDelayed(mhandler.obtainMessage(1), 500);
        });
    }

    /**
     * Message 1 opens MainActivity and finishes this screen so Back does not return to it; any
     * other what value is ignored.
     */
    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.activity_start;
    }
}
