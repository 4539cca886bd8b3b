/*
 * Binds the fragment_my layout to a MyFragment so that taps on eleven of its views all go to the
 * fragment's onViewClicked. setFragment and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock, points one shared
 * OnClickListenerImpl at the current fragment, and sets it on every clickable view, or sets null
 * when no fragment is present. layoutLogin and userInfoLayout are only located and get no listener
 * here.
 */
package com.vallanex.extractvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallanex.extractvideo.BR;
import com.vallanex.extractvideo.R;

public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only layoutLogin and userInfoLayout are in this id table, at slots 12 and 13. As the
        // casts below show, slots 1 to 11 hold the views that get listeners and slot 0 holds the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutLogin, 12);
        sViewsWithIds.put(R.id.userInfoLayout, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mFragmentOnViewClickedAndroidViewViewOnClickListener;

    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots, indices 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, not index order. For example,
        // tvUserInfo takes bindings[6], tvShare takes bindings[7] and tvSet takes bindings[11].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[13]
            );
        // Resets the tags of the root and the eleven listener views to null once mapping has
        // placed them in the array.
        this.ivHeadImage.setTag(null);
        this.ivVip.setTag(null);
        this.layoutVip.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname.setTag(null);
        this.tvCollect.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvPrivacy.setTag(null);
        this.tvPrivacy1.setTag(null);
        this.tvSet.setTag(null);
        this.tvShare.setTag(null);
        this.tvUserInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright. That bit lies inside the 0x3 mask, so the next pass
                // reapplies every listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.fragment is the only variable; other ids are ignored and report false.
        if (BR.fragment == variableId) {
            setFragment((com.vallanex.extractvideo.mvvm.fragment.MyFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.vallanex.extractvideo.mvvm.fragment.MyFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a setFragment arriving during the pass sets
            // its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallanex.extractvideo.mvvm.fragment.MyFragment Fragment = mFragment;
        // Stays null when no fragment is set, which clears the listeners on all eleven views
        // below.
        OnClickListenerImpl FragmentOnViewClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: after setFragment(f) the flags are 0x1, 0x1 & 0x3 = 1, and f is
                // non-null. So the shared listener is created on first use and aimed at f.
                if (Fragment != null) {
                    // read Fragment::onViewClicked
                    FragmentOnViewClickedAndroidViewViewOnClickListener = (mFragmentOnViewClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnViewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnViewClickedAndroidViewViewOnClickListener;
                    FragmentOnViewClickedAndroidViewViewOnClickListener = FragmentOnViewClickedAndroidViewViewOnClickListener.setValue(Fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener instance serves all eleven views, so the view passed to
            // onViewClicked is the only indication of which one was tapped.
            this.ivHeadImage.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.ivVip.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.layoutVip.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.nickname.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvCollect.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvFeedback.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvPrivacy.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvPrivacy1.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvSet.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvShare.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
            this.tvUserInfo.setOnClickListener(FragmentOnViewClickedAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The one mutable reference the shared listener holds. Each pass that sees a fragment
         * overwrites it.
         */
        private com.vallanex.extractvideo.mvvm.fragment.MyFragment value;
        public OnClickListenerImpl setValue(com.vallanex.extractvideo.mvvm.fragment.MyFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Dereferences value without a null check. The listener is only installed after
            // setValue received a non-null fragment.
            this.value.onViewClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
