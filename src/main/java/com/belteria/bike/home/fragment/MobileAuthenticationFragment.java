/*
 * Runs a phone login screen through three server requests: loading a picture captcha, sending an
 * SMS code once that captcha is typed, and verifying the SMS code. The view is inflated once and
 * cached. The 60-second TimeCount keeps the get-code label disabled between requests, and the
 * listener passed to newInstance receives the resulting mode. A successful verification copies the
 * user profile into shared preferences. Until a registration success is recorded there, it also
 * posts the phone number to mHandler, which registers it as the push alias and retries through
 * mAliasCallback.
 */
package com.belteria.bike.home.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.application.BApplication;
import com.belteria.bike.home.model.MobileAuthenticationModel;
import com.jakewharton.rxbinding.view.RxView;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.tool.IsMobilieNum;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Phone login screen: a picture captcha gates the SMS code request, the SMS code is then verified,
 * and the resulting mode is reported through its listener.
 */
public class MobileAuthenticationFragment extends BaseFragment implements View.OnClickListener {

    private Button bt_next;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_ride_tickets;
    private TextView tv_service;
    private TextView tv_get_code;
    private View view;
    private TimeCount timeCount;//倒计时

    /**
     * Seconds shown on the get-code label. It is set to 60 when a code is sent and lowered by each
     * tick.
     */
    private int num = 0;
    private EditText et_random;
    private ImageView iv_random;

    /**
     * The listener is kept by this instance only.
     */
    public static Fragment newInstance(UserModeTypeLisener lisener) {

        MobileAuthenticationFragment f = new MobileAuthenticationFragment();
        // Stored as a plain field rather than in the arguments bundle, so a fragment recreated by
        // the system through its no-argument constructor has no listener.
        f.userModeTypeLisener = lisener;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so bindID, and with it the timer creation, runs once per
        // fragment instance even when the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mobile_authentication, null);
            this.bindID(this.view);
        }

        return view;
    }

    private void bindID(View view) {
        // 60000 ms in total at 1000 ms intervals gives a 60-second countdown with one tick per
        // second.
        timeCount = new TimeCount(60000, 1000);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        tv_service = view.findViewById(R.id.tv_service);
        et_phone = view.findViewById(R.id.et_phone);
        et_code = view.findViewById(R.id.et_code);
        et_ride_tickets = view.findViewById(R.id.et_ride_tickets);
        bt_next = view.findViewById(R.id.bt_next);
        iv_random = view.findViewById(R.id.iv_random);
        et_random = view.findViewById(R.id.et_random);
    }

    private static final String TAG = MobileAuthenticationFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initV();
        // The captcha is requested as soon as the screen is ready, because an SMS code cannot be
        // requested until the user types the captcha answer.
        getValidateCide();
    }

    private void initV() {
        tv_get_code.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        iv_random.setOnClickListener(this);
        // throttleFirst passes the first tap and drops any further tap in the next 2 seconds, so a
        // burst of taps sends one verification request.
        RxView.clicks(bt_next).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in order: phone format first, then a non-empty SMS code. registVCode
                // is called only when both pass.
                if (!IsMobilieNum.isMobileNumber(et_phone.getText().toString()))
                    Toast.create(getActivity()).show("原手机格式不正确");
                else {
                    if (TextUtils.isEmpty(et_code.getText().toString()))
                        Toast.create(getActivity()).show("请输入验证码");
                    else
                        registVCode();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager by reflection after detach. If
            // the field is missing or inaccessible, the error is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Needs a valid phone and a non-empty captcha answer. The label is made
                // unclickable before the request, so another tap cannot send a second code while
                // one is pending.
                if (!IsMobilieNum.isMobileNumber(et_phone.getText().toString())) {
                    Toast.create(getActivity()).show("手机格式不正确");
                } else {
                    String code = et_random.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        tv_get_code.setClickable(false);
                        getCode(code);

                    } else {
                        Toast.create(getActivity()).show("验证码不能为空");
                    }

                }
                break;
            case R.id.iv_random:
                // Tapping the image fetches a new captcha.
                getValidateCide();
                break;
            case R.id.tv_service:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.bikeapp.example/appserver/api?action=getPage&type=2");
                bundle.putString("title", "用车服务协议");
                goActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * Sends the phone number with the typed captcha answer. On success the countdown starts; on
     * error the label becomes tappable again; onResult dismisses the dialog opened here.
     */
    private void getCode(String code) {
        showDialog();
        RequestManager.sendVerificationCode(et_phone.getText().toString(), code, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // num is decremented before each label update, so the first tick shows "59S". The
                // timer is gone once the screen is destroyed.
                if (timeCount != null) {
                    num = 60;
                    timeCount.start();
                }
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                // The error toast and the re-enabling are skipped once the fragment has no
                // activity.
                if (getActivity() != null) {
                    Toast.create(getActivity()).show(e + "");
                    tv_get_code.setClickable(true);
                }
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    /**
     * Sends the phone, the SMS code, the ride-ticket field and the push registration ID for
     * verification. The reply builds a MobileAuthenticationModel, which is saved and then decides
     * the next mode.
     */
    private void registVCode() {
        showDialog();
        RequestManager.phoneVerification(et_phone.getText().toString(), et_code.getText().toString(), et_ride_tickets.getText().toString(), JPushInterface.getRegistrationID(context), new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                MobileAuthenticationModel authenticationModel = new MobileAuthenticationModel();
                // The opt getters fall back instead of throwing on a missing key: 0 for ints, NaN
                // for doubles and a default string for strings.
                authenticationModel.setBalance(object.optInt("balance"));
                authenticationModel.setBicycleCount(object.optInt("bicycleCount"));
                authenticationModel.setCreditScore(object.optInt("creditScore"));
                authenticationModel.setCumuCycCount(object.optDouble("cumuCycCount"));
                authenticationModel.setUserId(object.optInt("userId"));
                authenticationModel.setRole(object.optInt("role"));
                authenticationModel.setDepositStatus(object.optInt("depositStatus"));
                authenticationModel.setUserStatus(object.optInt("userStatus"));
                authenticationModel.setRealNameAuthStatus(object.optInt("realNameAuthStatus"));
                authenticationModel.setHeadPortraitUrl(object.optString("headPortraitUrl"));
                authenticationModel.setPhone(object.optString("phone"));
                authenticationModel.setNickName(object.optString("nickName"));
                // Each profile value is saved under its own preferences key. Name, carbon
                // emission, calorie and distance are not set from the reply above, so they are
                // saved with whatever the model holds by default.
                SharedPreferencesUtils.save("user_id", authenticationModel.getUserId());
                SharedPreferencesUtils.save("user_phone", authenticationModel.getPhone());
                SharedPreferencesUtils.save("user_nickname", authenticationModel.getNickName());
                SharedPreferencesUtils.save("user_name", authenticationModel.getName());
                SharedPreferencesUtils.save("user_states", authenticationModel.getUserStatus());
                SharedPreferencesUtils.save("user_deposit_status", authenticationModel.getDepositStatus());
                SharedPreferencesUtils.save("user_real_name_auth_status", authenticationModel.getRealNameAuthStatus());
                SharedPreferencesUtils.save("user_money", authenticationModel.getBalance() + "");
                SharedPreferencesUtils.save("user_bicycle_count", authenticationModel.getBicycleCount());
                SharedPreferencesUtils.save("user_cumucyc_count", authenticationModel.getCumuCycCount() + "");
                SharedPreferencesUtils.save("user_credit_score", authenticationModel.getCreditScore());
                SharedPreferencesUtils.save("user_economize_carbon_emission", authenticationModel.getEconomizeCarbonEmission());
                SharedPreferencesUtils.save("user_consumecalorie", authenticationModel.getConsumeCalorie());
                SharedPreferencesUtils.save("user_cycling_distancelong", authenticationModel.getCyclingDistanceLong());
                SharedPreferencesUtils.save("user_role", authenticationModel.getRole());
                //根据押金状态和实名认证状态决定进入哪个界面
                if (authenticationModel.getDepositStatus() == 2) {
                    if (authenticationModel.getRealNameAuthStatus() == 1) {
                        if (userModeTypeLisener != null)
                            userModeTypeLisener.getModeType("2");
                    } else {
                        if (userModeTypeLisener != null)
                            userModeTypeLisener.getModeType("5");
                    }
                } else {
                    if (userModeTypeLisener != null)
                        userModeTypeLisener.getModeType("1");
                }

                // The alias is sent only until a success has been stored under IsSettingAlias;
                // later logins skip it.
                if (!SharedPreferencesUtils.getBoolean("IsSettingAlias"))
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, authenticationModel.getPhone()));

            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                if (getActivity() != null) {
                    Toast.create(getActivity()).show(e + "");
                }
            }
        });
    }


    private void registLogin(String verCode) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the timer makes the null check in getCode skip starting a countdown for a reply
        // that arrives afterwards.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // A verification answered after this leads to no step.
        userModeTypeLisener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timeCount != null) {
            // Calling onFinish directly restores the label text and clickability before cancel
            // stops further ticks, so a paused screen returns with the get-code label usable.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the fragment. Routing alias setting through it lets a retry be delayed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The message object carries the phone number used as the alias; no tags are
                    // set.
                    JPushInterface.setAliasAndTags(BApplication.getInstance().getApplicationContext(), (String)
                                    msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };
    /**
     * 极光推送注册回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.d("tag", "-------注册---->" + alias);
            // Code 0 stores IsSettingAlias, which stops further alias requests. Code 6002 re-posts
            // the same alias after 1000 * 10 = 10000 ms. Any other code is only logged above.
            switch (code) {
                case 0:
                    Log.d("tag", "-------注册别名成功---->");     //存储记录注册成功
                    SharedPreferencesUtils.save("IsSettingAlias", true);
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
            }
        }
    };


    /**
     * Drives the get-code label: each tick lowers num and shows it, and finishing restores the
     * prompt text and clickability.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_get_code.setText("获取验证码");
            tv_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The decrement happens before the Runnable is posted, so the label shows the lowered
            // value.
            num--;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_get_code.setText(num + "S");
                }
            });

            // Clickability is set again on every tick, so the label stays disabled for the whole
            // countdown.
            tv_get_code.setClickable(false);
        }
    }

    /**
     * Loads a fresh captcha and shows the image from its imgUrl key in iv_random. It runs on start
     * and on each tap of the image.
     */
    private void getValidateCide() {
        showDialog();
        RequestManager.getValidateCide(new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject jsonObject = response.getJsonObject();
                try {
                    // getString throws when imgUrl is absent. The exception is caught and only
                    // printed, which leaves the image unchanged.
                    String imgUrl = jsonObject.getString("imgUrl");
                    if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                        // An empty URL leaves the previous captcha image in place; a screen that
                        // is gone loads none.
                        Glide.with(context).load(imgUrl).asBitmap().into(iv_random);
                    }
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
                Toast.create(context).show(e);
            }
        });
    }

    /**
     * Set only through newInstance and cleared in onDestroy; each call site checks it for null.
     */
    private UserModeTypeLisener userModeTypeLisener;
}
