// Stand-in for xldutils (not published): an ImageView that clips its picture to rounded corners.
package com.xilada.xldutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {

    private final Path path = new Path();

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), 12, 12, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
