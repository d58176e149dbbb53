/*
 * Screen for changing the account's phone number. initView fetches an image code, and the user
 * types it in to request an SMS code for the new number; that request starts a 60-second countdown
 * on the get-code button. Confirm checks both numbers and the SMS code, then calls modifyPhone,
 * which on success stores the new number and deposit status in shared preferences and returns
 * RESULT_OK. The countdown value num is shared between the click handler, which sets it, and
 * TimeCount, which counts it down. onPause and onDestroy stop the timer so the button is never
 * left locked.
 */
package com.belteria.bike.menu.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.jakewharton.rxbinding.view.RxView;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.tool.IsMobilieNum;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class CheckPhoneNumberActivity extends TitleBarActivity {

    @BindView(R.id.et_original_cell_phone)
    EditText et_original_cell_phone;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_random)
    EditText et_random;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.iv_random)
    ImageView iv_random;
    private Unbinder unbinder;
    /**
     * One timer is reused for every SMS request; start() restarts it from the full 60 seconds.
     */
    private TimeCount timeCount;
    /**
     * Seconds left on the button label; set to 60 just before each start and lowered in onTick.
     */
    private int num = 0;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_check_phone_number;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("修改手机号");
        unbinder = ButterKnife.bind(this);
        // 60000 ms at 1000 ms steps matches num = 60, so the label reaches about 0S when onFinish
        // fires.
        timeCount = new TimeCount(60000, 1000);
        // The image code is loaded at once because a get-code tap refuses to send while et_random
        // is empty.
        getValidateCide();
        RxView.clicks(bt_confirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checks run in order and only the first failure is shown; confirm does
                        // not look at the image-code field.
                        if (!IsMobilieNum.isMobileNumber(et_original_cell_phone.getText().toString())) {
                            Toast.create(CheckPhoneNumberActivity.this).show("原手机格式不正确");
                        } else if (!IsMobilieNum.isMobileNumber(et_new_phone.getText().toString())) {
                            Toast.create(CheckPhoneNumberActivity.this).show("新手机格式不正确");
                        } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                            Toast.create(CheckPhoneNumberActivity.this).show("请输入验证码");
                        } else {
                            modifyPhone();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_get_code, R.id.iv_random})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (!IsMobilieNum.isMobileNumber(et_original_cell_phone.getText().toString())) {
                    Toast.create(this).show("原手机格式不正确");
                } else if (!IsMobilieNum.isMobileNumber(et_new_phone.getText().toString())) {
                    Toast.create(this).show("新手机号格式不正确");
                } else {
                    // The text the user read from the image is sent along with the SMS request.
                    String code = et_random.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.create(this).show("验证码不能为空");
                    } else {
                        sendVerificationCode(code);
                        // Locked before the timer starts; onTick keeps it locked and onFinish
                        // unlocks it.
                        tv_get_code.setClickable(false);
                        num = 60;
                        // The request is asynchronous and the countdown starts whatever its
                        // outcome, so the button stays locked for the full minute even if sending
                        // fails.
                        timeCount.start(); //开始计时器
                    }
                }
                break;
            case R.id.iv_random:
                // Tapping the image loads a fresh one.
                getValidateCide();
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param code 验证码
     */
    private void sendVerificationCode(String code) {
        // The SMS goes to the trimmed new number; the old number is not part of this request.
        String newPhone = et_new_phone.getText().toString()
                .trim();
        RequestManager.sendVerificationCode(newPhone, code, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                Toast.create(CheckPhoneNumberActivity.this).show(response.getMessage());
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(CheckPhoneNumberActivity.this).show(e);
            }
        });
    }

    /**
     * 修改手机号
     */
    private void modifyPhone() {
        // Both numbers and the code are trimmed here before they are sent.
        int userId = SharedPreferencesUtils.getInt("user_id");
        String oldPhone = et_original_cell_phone.getText().toString()
                .trim();
        String newPhone = et_new_phone.getText().toString()
                .trim();
        String code = et_code.getText().toString()
                .trim();
        // Dismissed in onResult below.
        showDialog();
        RequestManager.modifyPhone(userId, oldPhone, newPhone, code, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // optInt falls back to the value already stored, so a response without
                // depositStatus leaves it unchanged. Example: stored 1 and no key in the response
                // saves 1 again.
                SharedPreferencesUtils.save("user_deposit_status", response.getJsonObject().optInt("depositStatus", SharedPreferencesUtils.getInt("user_deposit_status")));
                SharedPreferencesUtils.save("user_phone", newPhone);
                Toast.create(CheckPhoneNumberActivity.this).show(response.getMessage());
                Intent intent = new Intent();
                intent.putExtra("", newPhone);
                // Hands the result back to the screen that started this one and closes this
                // screen.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(CheckPhoneNumberActivity.this).show(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so no callback touches tv_get_code after unbind clears
        // it; the null check skips both steps on a second call.
        if (timeCount != null) {
            timeCount.cancel();  //关闭计时器
            timeCount = null;
        }
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timeCount != null) {
            // cancel alone does not run onFinish, so it is called directly to reset the label and
            // unlock the button; on return the user can request a new code, and num starts again
            // at 60.
            timeCount.onFinish();
            timeCount.cancel();
        }

    }

    /**
     * Inner, not static, so it can reach tv_get_code and num of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {     //内部类
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时器结束调用
            tv_get_code.setText("获取验证码");
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//每秒回调一次
            // Decrement before display: with num set to 60 the label shows 59S, 58S and so on.
            num--;
            tv_get_code.setText(num + "S");
            tv_get_code.setClickable(false);
        }
    }

    /**
     * Shows the dialog, requests a new image code and loads the returned "imgUrl" into iv_random;
     * onResult closes the dialog.
     */
    private void getValidateCide() {
        showDialog();
        RequestManager.getValidateCide(new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The views are unbound once the screen is destroyed.
                if (iv_random == null) return;
                JSONObject jsonObject = response.getJsonObject();
                try {
                    // getString throws when the key is missing; the catch only logs it, so the
                    // previous image stays shown.
                    String imgUrl = jsonObject.getString("imgUrl");
                    Glide.with(mContext).load(imgUrl)
                            .asBitmap()//强制Glide返回一个Bitmap对象
                            .into(iv_random);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                // The failure text is shown and the previous image remains.
                Toast.create(mContext).show(e);
            }
        });

    }

}
