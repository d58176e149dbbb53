/*
 * Binds each TripsModel to a trip row, formatting the bicycle number, riding minutes and price
 * with the CHINA locale.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.TripsModel;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 我的行程列表
 */
public class TripsAdapter extends HeaderAndFooterRecyclerAdapter<TripsModel> {

    public TripsAdapter(List<TripsModel> mData, Context context) {
        super(mData, R.layout.item_trip, context);
    }

    @Override
    public void onBind(int position, TripsModel trip, ViewHolder holder) {
        holder.setText(R.id.tv_date, trip.getCreateDate());
        holder.setText(R.id.tv_bicycle_number, String.format(Locale.CHINA, "车辆编号：%s", trip.getBicycleNumber()));
        // %d prints the int minutes as they are, e.g. 15 gives 骑行15分钟; the price is rounded to two
        // places, so 1.5 shows as 1.50元.
        holder.setText(R.id.tv_time, String.format(Locale.CHINA, "骑行%d分钟", trip.getRidingTime()));
        holder.setText(R.id.tv_price, String.format(Locale.CHINA, "%.2f元", trip.getPrice()));
    }
}
