/*
 * Hosts DepositPaymentFragment under a titled bar, reusing the authentication layout's fl_content
 * container, and passes itself to the fragment as its listener.
 */
package com.belteria.bike.menu.activity;

import com.belteria.bike.R;
import com.belteria.bike.home.fragment.DepositPaymentFragment;
import com.belteria.bike.home.fragment.UserModeTypeLisener;
import com.xilada.xldutils.activitys.TitleBarActivity;

/**
 * 钱包里的押金充值：押金付清后关闭
 */
public class DepositPaymentActivity extends TitleBarActivity implements UserModeTypeLisener {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        setTitle("押金充值");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, DepositPaymentFragment.newInstance(this)).commit();
    }

    /**
     * Every mode type ends the screen with RESULT_OK; the value itself is ignored, so the caller
     * only learns that the fragment reported back.
     */
    @Override
    public void getModeType(String modeType) {
        setResult(RESULT_OK);
        finish();
    }
}
