/*
 * Lists the CollectBean rows stored with LitePal whose resource column equals this fragment's
 * type, newest timestamp first, in a two-column staggered grid, and shows an empty-state view when
 * there are none. reload is the single refresh path. initData calls it once after wiring the
 * views, the clear dialog calls it after deleting the rows of this resource, and the main-thread
 * "load_data_collect" event calls it whenever another screen has written rows. Tapping an item
 * rebuilds a MatterItem from the row and opens BearActivity with fragment key 16, passing the item
 * as the "pojo" extra.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentSonStarBinding;
import com.vallanex.extractvideo.entity.CollectBean;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.adapter.CollectItemAdapter;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.videoengine.model.MatterItem;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class CollectFragment extends SillFragment<FragmentSonStarBinding> {
    RecyclerView rvTaskList;//收藏的列表
    CollectItemAdapter collectItemAdapter; //数据适配器
    /**
     * Initial backing list for the adapter; reload replaces the adapter's data with each query
     * result, so this list is not kept in sync afterwards.
     */
    List<CollectBean> datas = new ArrayList<>();
    /**
     * Resource value this list shows: DetailMatterFragment writes 1 for rows saved by its collect
     * toggle and 2 for every item it opens.
     */
    int type ;
    LinearLayout animationView ;
    LinearLayout llContent ;
    CoordinatorLayout coor ;
    FloatingActionButton btnClear ;

    /**
     * Also stores type in the arguments, because initData reads it back from there rather than
     * from the field.
     */
    public CollectFragment(int type ){
        this.type = type ;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }
    /**
     * Used when the framework recreates the fragment; type is then read back from the arguments in
     * initData.
     */
    public CollectFragment(){

    }
    public static CollectFragment getInstance(int type ){
        return new CollectFragment(type);
    }

    @Override
    public void initData() {
        // Read from the arguments so a fragment rebuilt through the empty constructor still
        // filters by the right resource; requireArguments throws if no arguments were set.
        type = requireArguments().getInt("type");
        rvTaskList = mBinding.rvTaskList ;
        animationView = mBinding.animationView ;
        llContent = mBinding.llContent ;
        coor = mBinding.coor ;
        btnClear = mBinding.btnClear ;
        collectItemAdapter = new CollectItemAdapter(datas) ;
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvTaskList.setLayoutManager(staggeredGridLayoutManager);
        rvTaskList.setAdapter(collectItemAdapter);
        // Must come after the views are bound and the adapter is attached, since reload touches
        // llContent, animationView and the adapter.
        reload();

        //清除
        btnClear.setOnClickListener((v)->{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("是否清除数据?");
            builder.setIcon(R.mipmap.ic_launcher_round);
            builder.setCancelable(true);
            builder.setPositiveButton("确定", (dialog, which)->{
                // Removes only rows of this list's resource, one delete per row, and leaves rows
                // of the other resource in place; the following reload then shows the empty view.
                List<CollectBean> all = LitePal.where("resource = ?",String.valueOf(type)).find(CollectBean.class);
                for (CollectBean bean : all) {
                    bean.delete();
                }
                reload();
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which)->{
                dialog.dismiss();
            });
            builder.show();
        }) ;

    }

    private void reload(){
        // Example: with three rows for resource 2 stored at timestamps 10, 30 and 20, a type-2
        // list shows 30, 20, 10; type is turned into the string "2" for the query argument.
        List<CollectBean> all = LitePal.where("resource = ?",String.valueOf(type)).order("timestamp desc").find(CollectBean.class);
        if (type == 1 ){
            // A non-empty result shows llContent and hides the empty view; a null or empty result
            // does the reverse.
            if(ObjectUtils.isNotEmpty(all)){
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            }else{
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        }else {
            if(ObjectUtils.isNotEmpty(all)){
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            }else{
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        }
        collectItemAdapter.setNewData(all);

        // The listener is set again on every reload and captures this call's result list, so a
        // tapped position always indexes the rows currently shown.
        collectItemAdapter.setOnItemClickListener((adapter, view, position)->{
            CollectBean bean = all.get(position);
            MatterItem matterItem = new MatterItem() ;
            matterItem.setType(bean.getType());
            matterItem.setTitle(bean.getName());
            matterItem.setImgUrl(bean.getImgUrl());
            matterItem.setItemUrl(bean.getUrl());
            // The row's remark goes back into clarity, the field DetailMatterFragment stored it
            // from.
            matterItem.setClarity(bean.getRemark());
            Intent intent = new Intent(getActivity(), BearActivity.class);
            intent.putExtra("pojo", matterItem);
            intent.putExtra(BearActivity.KEY_FRAGMENT, 16);
            ActivityUtils.startActivity(intent);
        }) ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent msgEvent) {
        if (ObjectUtils.equals(msgEvent.getMessage(),"load_data_collect")){
            reload();
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_star;
    }
}
