// Stand-in for FlycoDialog (not served): a dialog with a content text and one or two buttons, set
// up through chained calls; each button runs the listener given for it.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    private String content;
    private int titleTextColor = Color.BLACK;
    private float titleTextSize = 16;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {};
    private OnBtnClickL[] listeners = {};

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /**
     * The argument is ignored here, as in titleLineColor, style, showAnim and dismissAnim;
     * FlycoDialog applies each of these to the dialog's look or its show and dismiss animations.
     */
    public NormalDialog titleLineHeight(float height) {
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        return this;
    }

    public NormalDialog style(int style) {
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        titleTextSize = size;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    public NormalDialog showAnim(Object animation) {
        return this;
    }

    public NormalDialog dismissAnim(Object animation) {
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 20);
        TextView title = new TextView(getContext());
        title.setText("温馨提示");
        title.setTextColor(titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        TextView text = new TextView(getContext());
        text.setText(content);
        text.setPadding(0, 30, 0, 30);
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(btnTexts[i]);
            if (i < btnTextColors.length) button.setTextColor(btnTextColors[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length) listeners[index].onBtnClick();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(title);
        root.addView(text);
        root.addView(buttons);
        setContentView(root);
    }
}
