/*
 * Renders ride tickets into card rows. Each card shows name, price and expiry, and the whole card
 * switches between an active and a used look based on the ticket status.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.RideTicketsModel;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class RideTicketsAdapter extends HeaderAndFooterRecyclerAdapter<RideTicketsModel> {

    public RideTicketsAdapter(List<RideTicketsModel> mData, Context context) {
        super(mData, R.layout.item_ride_tickets, context);
    }

    @Override
    public void onBind(int position, RideTicketsModel model, ViewHolder holder) {

        holder.setText(R.id.tv_name, model.getTitle());
        // Two decimal places with a China locale, e.g. a price of 3.5 shows as "3.50".
        holder.setText(R.id.tv_price, String.format(Locale.CHINA, "%.2f", model.getPrice()));
        // The expiry date is inserted as given after the "有效期至：" prefix.
        holder.setText(R.id.tv_time, String.format(Locale.CHINA, "有效期至：%s", model.getEffectiveDate()));

        CardView card_layout = holder.bind(R.id.card_layout);
        TextView tv_circle = holder.bind(R.id.tv_circle);
        TextView ttv_name = holder.bind(R.id.ttv_name);

        ImageView iv_state = holder.bind(R.id.iv_state);

        String status = model.getStatus();
        // A null or empty status selects the orange unused style with the state image hidden; any
        // non-empty status selects the grey used style with it shown.
        if (TextUtils.isEmpty(status)) {
            card_layout.setCardBackgroundColor(mContext.getResources().getColor(R.color.primaryOrange));
            tv_circle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_vouchers_unused));
            tv_circle.setTextColor(mContext.getResources().getColor(R.color.primaryOrange));
            iv_state.setVisibility(View.GONE);

            ttv_name.setTextColor(mContext.getResources().getColor(R.color.primaryOrange));

        } else {
            card_layout.setCardBackgroundColor(mContext.getResources().getColor(R.color.txt_color_d4));
            tv_circle.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_vouchers_used));
            tv_circle.setTextColor(mContext.getResources().getColor(R.color.txt_color_d4));
            iv_state.setVisibility(View.VISIBLE);

            ttv_name.setTextColor(mContext.getResources().getColor(R.color.txt_color_5));
        }
    }
}
