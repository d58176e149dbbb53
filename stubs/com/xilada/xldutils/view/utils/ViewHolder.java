// Stand-in for xldutils (not published): view lookups by id in a ListAdapter row.
package com.xilada.xldutils.view.utils;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) convertView.findViewById(id)).setText(text);
    }
}
