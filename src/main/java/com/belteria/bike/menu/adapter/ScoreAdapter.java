/*
 * Shows points records in the same item_history_letter row layout as the credit letters, with
 * title, date and the points earned.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.ScoreRecored;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;
import java.util.Locale;

public class ScoreAdapter extends HeaderAndFooterRecyclerAdapter<ScoreRecored> {

    public ScoreAdapter(List<ScoreRecored> mData, Context context) {
        super(mData, R.layout.item_history_letter, context);
    }

    @Override
    public void onBind(int position, ScoreRecored scoreRecored, ViewHolder holder) {

        holder.setText(R.id.tv_title, scoreRecored.getTitle());
        holder.setText(R.id.tv_date, scoreRecored.getDate());

        TextView tv_score = holder.bind(R.id.tv_score);
        // Always prefixed with a plus sign, e.g. integral 10 shows "+10"; the red colour is set on
        // every bind, so recycled rows keep it.
        tv_score.setText(String.format(Locale.CHINA, "+%d", scoreRecored.getIntegral()));
        tv_score.setTextColor(Color.parseColor("#ff2f2f"));
    }
}
