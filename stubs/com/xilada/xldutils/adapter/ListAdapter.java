// Stand-in for xldutils (not published): a ListView/GridView adapter that inflates one row layout
// per item and hands each row to onBind.
package com.xilada.xldutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private int layoutId;

    public ListAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    protected abstract void onBind(int position, T data, ViewHolder holderHelper);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        onBind(position, mData.get(position), new ViewHolder(convertView));
        return convertView;
    }
}
