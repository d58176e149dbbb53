// Stand-in for xldutils (not published): a BaseRecyclerAdapter whose optional header view takes
// position 0, so rows and their click positions come one after it.
package com.xilada.xldutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;

public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    private static final int TYPE_HEADER = 1;
    private View headerView;

    public HeaderAndFooterRecyclerAdapter(List<T> mData, int layoutId, Context context) {
        super(mData, layoutId, context);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new ViewHolder(headerView) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= headerCount()) bindRow(holder, position - headerCount());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }
}
