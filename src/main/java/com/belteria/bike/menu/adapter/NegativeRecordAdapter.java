/*
 * Renders credit letters into item_negative_record rows with a checkbox, using the same title,
 * date and signed-credit logic as the history list, and marks at most one row as checked through
 * selectPosition.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.HistoryLetter;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class NegativeRecordAdapter extends HeaderAndFooterRecyclerAdapter<HistoryLetter> {

    /**
     * Adapter position of the checked row, or -1 for none; callers set it and must refresh the
     * list for the checkboxes to change.
     */
    public int selectPosition = -1;

    public NegativeRecordAdapter(List<HistoryLetter> mData, Context context) {
        super(mData, R.layout.item_negative_record, context);
    }

    @Override
    public void onBind(int position, HistoryLetter letter, ViewHolder holder) {

        holder.setText(R.id.tv_title, letter.getTitle());
        holder.setText(R.id.tv_date, letter.getCreateDate());

        TextView tv_score = holder.bind(R.id.tv_score);

        int type = letter.getType();
        if (type == 1) {
            tv_score.setText(String.format(Locale.CHINA, "信用分+%d", letter.getCredit()));
        } else if (type == 2) {
            tv_score.setText(String.format(Locale.CHINA, "信用分-%d", letter.getCredit()));
        }

        CheckBox checkbox = holder.bind(R.id.checkbox);
        // Every bind sets the checkbox explicitly, so a recycled row never keeps a stale check.
        if (selectPosition == position) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
    }
}
