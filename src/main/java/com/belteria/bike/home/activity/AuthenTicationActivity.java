/*
 * Hosts the sign-up steps as fragments in fl_content. Each step receives this activity as its
 * UserModeTypeLisener and reports a mode string through getModeType. That method swaps in the
 * deposit or real-name step, or ends the activity with RESULT_OK.
 */
package com.belteria.bike.home.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belteria.bike.R;
import com.belteria.bike.home.fragment.DepositPaymentFragment;
import com.belteria.bike.home.fragment.ForeignCertificationFragment;
import com.belteria.bike.home.fragment.MobileAuthenticationFragment;
import com.belteria.bike.home.fragment.UserModeTypeLisener;
import com.xilada.xldutils.activitys.TitleBarActivity;

/**
 * 注册流程：手机验证，然后按返回的模式进入押金（1）、实名认证（2），或完成（4、5）
 */
public class AuthenTicationActivity extends TitleBarActivity implements UserModeTypeLisener {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {
        showStep("手机验证", MobileAuthenticationFragment.newInstance(this));
    }

    private void showStep(String title, Fragment fragment) {
        setTitle(title);
        // replace drops the previous step's fragment, and the transaction is not added to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public void getModeType(String modeType) {
        if (TextUtils.equals("1", modeType)) {
            showStep("押金充值", DepositPaymentFragment.newInstance(this));
        } else if (TextUtils.equals("2", modeType)) {
            showStep("实名认证", ForeignCertificationFragment.newInstance(this));
        } else if (TextUtils.equals("4", modeType) || TextUtils.equals("5", modeType)) {
            // MainActivity reloads on any return from this screen, so RESULT_OK is not what
            // triggers its refresh.
            setResult(RESULT_OK);
            finish();
        }
    }
}
