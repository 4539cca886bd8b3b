package com.vallanex.extractvideo.mvvm.initial;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity twin of SillFragment: sets getRootViewId() as the content through data binding, keeps
 * the context and the saved state, then calls initEvent(). EventBus registration is left to the
 * subclasses.
 */
public abstract class SillActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Null for a plain layout that the binding mapper does not know (such as ac_pri); the content
     * is set all the same.
     */
    public T mBinding;
    protected Context context;
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.savedInstanceState = savedInstanceState;
        mBinding = DataBindingUtil.setContentView(this, getRootViewId());
        initEvent();
    }

    public abstract void initEvent();

    public abstract int getRootViewId();

    public int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
