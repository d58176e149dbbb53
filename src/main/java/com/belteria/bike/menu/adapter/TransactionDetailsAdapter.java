/*
 * Fills each transaction row, reusing the history letter item layout, with the title, the date and
 * a signed amount.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.TransactionDetailsModel;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * 交易明细列表：收入显示 +，支出显示 -
 */
public class TransactionDetailsAdapter extends HeaderAndFooterRecyclerAdapter<TransactionDetailsModel> {

    public TransactionDetailsAdapter(List<TransactionDetailsModel> mData, Context context) {
        super(mData, R.layout.item_history_letter, context);
    }

    @Override
    public void onBind(int position, TransactionDetailsModel model, ViewHolder holder) {
        holder.setText(R.id.tv_title, model.getTitle());
        holder.setText(R.id.tv_date, model.getCreateDate());
        // The + flag prints a sign on every value, e.g. 12.5 gives +12.50元, -3 gives -3.00元 and 0
        // gives +0.00元.
        holder.setText(R.id.tv_score, String.format(Locale.CHINA, "%+.2f元", model.getMoney()));
    }
}
