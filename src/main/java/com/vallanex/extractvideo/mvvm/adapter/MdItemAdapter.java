/*
 * Binds MDBean items into item_md rows, one row per file whose MD5 was changed.
 */
package com.vallanex.extractvideo.mvvm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.MDBean;

import java.util.List;

/**
 * One MD5 change: the old and the new MD5 and the file's path.
 */
public class MdItemAdapter extends BaseQuickAdapter<MDBean, BaseViewHolder> {

    public MdItemAdapter(List<MDBean> data) {
        super(R.layout.item_md, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MDBean item) {
        // The labels are concatenated with the values, so a null value shows as the text "null".
        helper.setText(R.id.tv_md_old, "原MD5：" + item.getOldName());
        helper.setText(R.id.tv_md_new, "新MD5：" + item.getNewName());
        helper.setText(R.id.tv_md_path, item.getPath());
    }
}
