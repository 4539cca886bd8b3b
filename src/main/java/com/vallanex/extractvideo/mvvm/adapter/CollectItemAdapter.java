/*
 * Binds CollectBean items into item_collect rows. BaseQuickAdapter calls convert for each row it
 * shows, passing that row's holder, and convert fills in the name, the type and an image loaded
 * through Glide.
 */
package com.vallanex.extractvideo.mvvm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.CollectBean;

import java.util.List;

/**
 * A favourite or history row: its picture, name and source.
 */
public class CollectItemAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public CollectItemAdapter(List<CollectBean> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        // A null name or type is shown as empty text.
        helper.setText(R.id.tv_collect_name, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.tv_collect_type, item.getType() == null ? "" : item.getType());
        ImageView imageView = helper.getView(R.id.iv_collect_img);
        // Glide ties the load to the image view, so a recycled row's earlier request is replaced
        // by this one; a failed load shows the def drawable.
        Glide.with(imageView).load(item.getImgUrl()).error(R.drawable.def).into(imageView);
    }
}
