/*
 * Shows a fullscreen splash screen, then opens either the first-run guide or the main screen and
 * finishes itself. initView posts a first step 1500 ms later, and that step posts the jump 3000 ms
 * after it, so without a tap the switch comes about 4.5 s after initView. Tapping the skip view
 * cancels the pending jump and switches at once. A single stored preference flag picks the target,
 * and onDestroy removes both posted runnables from the shared handler.
 */
package com.belteria.bike;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belteria.bike.guide.GuideActivity;
import com.xilada.xldutils.activitys.TitleBarActivity;

import org.json.JSONException;

public class WelComeActivity extends TitleBarActivity implements View.OnClickListener {

    private TextView tv_jump_over;
    private ImageView first_page;
    private ImageView start_logo;
    private Boolean isLogin = false;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable firstPageRunnable;
    private Runnable jumpPageRunnable;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideTitle(true);
        initV();
        firstPageRunnable = new Runnable() {
            @Override
            public void run() {
                firstPage();
            }
        };
        handler.postDelayed(firstPageRunnable, 1500);
    }


    //初始化组件id
    private void initV() {
        tv_jump_over = (TextView) bind(R.id.tv_jump_over);
        first_page = (ImageView) bind(R.id.first_page);
        start_logo = (ImageView) bind(R.id.start_logo);
        tv_jump_over.setOnClickListener(this);
    }

    //延时跳转页面
    private void initData() {
        jumpPageRunnable = new Runnable() {
            @Override
            public void run() {
               jumpPage();
            }
        };
        handler.postDelayed(jumpPageRunnable, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.with(getApplicationContext()).pauseRequests();
        // Removing the pending steps keeps a delayed jump from starting another screen after this
        // activity is gone.
        handler.removeCallbacks(firstPageRunnable);
        handler.removeCallbacks(jumpPageRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //是否是第一次进入应用
    private boolean isFirst() {
        // The flag reads true until the first call writes false, so the first call returns true
        // and later ones return false while the stored data lasts; jumpPage therefore must call
        // this only once per jump.
        SharedPreferences preferences = getSharedPreferences("target", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("app_start", true);
        if (isFirst) {
            // commit writes synchronously, so the flag is saved before the next screen is opened.
            preferences.edit().putBoolean("app_start", false).commit();

        }
        return isFirst;
    }

    /**
     * 首页
     */
    private void firstPage() {
        initData();
    }


    @Override
    public void onClick(View v) {
        // Cancelling first keeps the timed jump from firing a second time after this tap has
        // already opened the next screen.
        handler.removeCallbacks(jumpPageRunnable);
        jumpPage();
    }
    private void jumpPage() {
        //判断是不是第一次进入应用
        if (isFirst()) {
            goActivity(GuideActivity.class);
        } else {
            goActivity(MainActivity.class);
        }
        this.finish();
    }
}
