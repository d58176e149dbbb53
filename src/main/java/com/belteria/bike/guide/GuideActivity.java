/*
 * Shows the guide layout without a title bar; its start button opens MainActivity.
 */
package com.belteria.bike.guide;

import android.view.View;

import com.belteria.bike.MainActivity;
import com.belteria.bike.R;
import com.xilada.xldutils.activitys.TitleBarActivity;

/**
 * 首次启动的引导页
 */
public class GuideActivity extends TitleBarActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        hideTitle(true);
        bind(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(MainActivity.class);
                // finish removes the guide from the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
            }
        });
    }
}
