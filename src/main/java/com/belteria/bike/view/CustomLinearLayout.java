/*
 * A LinearLayout whose onTouchEvent returns true for every event, so touches that reach it are
 * consumed and do not pass to the views beneath it.
 */
package com.belteria.bike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 浮在地图上的面板：自己消费触摸，不让地图跟着移动
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
