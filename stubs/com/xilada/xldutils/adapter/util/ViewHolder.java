// Stand-in for xldutils (not published): a RecyclerView row holder with view lookups by id.
package com.xilada.xldutils.adapter.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T bind(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) bind(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        bind(id).setVisibility(visibility);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        bind(id).setOnClickListener(listener);
    }
}
