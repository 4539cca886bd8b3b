/*
 * A titleless progress dialog for an MD5 change; callers show it and then push the text and
 * percentage through changeText.
 */
package com.vallanex.extractvideo.mvvm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallanex.extractvideo.R;

/**
 * Progress of an MD5 change: a text and a bar from 0 to 100.
 */
public class MdPlanDialog extends Dialog {
    private final TextView tvPlan;
    private final ProgressBar pbPlan;

    public MdPlanDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_md_plan);
        // Only outside touches are blocked; cancelable is left at the Dialog default, so the back
        // key can still close it.
        setCanceledOnTouchOutside(false);
        tvPlan = findViewById(R.id.tv_md_plan);
        pbPlan = findViewById(R.id.pb_md_plan);
    }

    /**
     * @param percent 0 to 100
     */
    public void changeText(String text, float percent) {
        tvPlan.setText(text);
        // The cast drops the fraction, so 37.9 shows as 37; the ProgressBar clamps out-of-range
        // values to its bounds.
        pbPlan.setProgress((int) percent);
    }
}
