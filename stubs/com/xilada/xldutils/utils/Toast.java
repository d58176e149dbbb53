// Stand-in for xldutils (not published): Toast.create(context).show(text) shows a short toast.
package com.xilada.xldutils.utils;

import android.content.Context;

public class Toast {

    private final Context context;

    private Toast(Context context) {
        this.context = context;
    }

    public static Toast create(Context context) {
        return new Toast(context);
    }

    public void show(String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
