/*
 * Lists VIP plans in a RecyclerView of item_pay_type rows, each showing the plan's name, its price
 * after a yuan sign, and its info. The owner hands over a list at construction and refreshes it
 * through reload. Taps reach the owner through OnItemClickListener with the row's current adapter
 * position, which the owner can use as an index into its own list.
 */
package com.vallanex.extractvideo.mvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.VipType;

import java.util.List;

/**
 * The VIP plans. It shows the very list it was given: reload refills that list, so the owner can
 * index it by position.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.ViewHolder> {
    /**
     * Shared with the caller: reload changes this list in place and never replaces it, so the
     * caller's indexes stay valid.
     */
    private final List<VipType> mData;
    private final Context mContext;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PayTypeAdapter(List<VipType> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void reload(List<VipType> data) {
        // If the caller passes the list already held, clearing it first would also empty the
        // source before addAll, leaving zero plans, so only the redraw is requested.
        if (data != mData) {
            mData.clear();
            // A null list leaves the adapter empty.
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipType vipType = mData.get(position);
        holder.tvName.setText(vipType.getName());
        holder.tvMoney.setText("¥" + vipType.getMoney());
        holder.tvInfo.setText(vipType.getInfo());
        // The position is read when the tap happens, not taken from the bind-time argument, so a
        // row moved since binding reports its current index, and a row that is being removed
        // (NO_POSITION) is ignored.
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per created row, so onBindViewHolder only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvInfo;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_pay_name);
            tvMoney = itemView.findViewById(R.id.tv_pay_money);
            tvInfo = itemView.findViewById(R.id.tv_pay_info);
        }
    }
}
