package com.vallanex.extractvideo.mvvm.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.ImageBean;

import java.util.List;

/**
 * An image with a check box. The box toggles ImageBean.checked; a tap on the image is the item
 * click.
 */
public class PictureAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public PictureAdapter(List<ImageBean> data) {
        super(R.layout.item_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView imageView = helper.getView(R.id.iv_picture);
        Glide.with(imageView).load(item.getUrl()).error(R.drawable.def).into(imageView);
        CheckBox checkBox = helper.getView(R.id.cb_picture);
        // The listener is cleared first, so rebinding a recycled view does not change the old item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
    }
}
