/*
 * Renders credit-history letters into item_history_letter rows, showing title, creation date and a
 * signed credit change. The sign comes from the letter's type, not from the credit value.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.HistoryLetter;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class HistoryLetterAdapter extends HeaderAndFooterRecyclerAdapter<HistoryLetter> {

    public HistoryLetterAdapter(List<HistoryLetter> mData, Context context) {
        super(mData, R.layout.item_history_letter, context);
    }

    @Override
    public void onBind(int position, HistoryLetter letter, ViewHolder holder) {

        holder.setText(R.id.tv_title, letter.getTitle());
        holder.setText(R.id.tv_date, letter.getCreateDate());

        TextView tv_score = holder.bind(R.id.tv_score);

        // Type 1 shows a gain and type 2 a loss, e.g. credit 5 with type 2 gives "信用分-5"; any
        // other type leaves tv_score as it is.
        int type = letter.getType();
        if (type == 1) {
            tv_score.setText(String.format(Locale.CHINA, "信用分+%d", letter.getCredit()));
        } else if (type == 2) {
            tv_score.setText(String.format(Locale.CHINA, "信用分-%d", letter.getCredit()));
        }
    }
}
