/*
 * A GridView that measures its height against a very large AT_MOST bound. This makes it as tall as
 * all its rows, so it does not scroll inside itself.
 */
package com.belteria.bike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动页面里的 GridView：高度展开到显示全部行
 */
public class GridForScoroller extends GridView {

    public GridForScoroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits. Shifting MAX_VALUE right by two keeps
        // the size inside the bits left for it, while staying large enough that no row count
        // reaches it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
