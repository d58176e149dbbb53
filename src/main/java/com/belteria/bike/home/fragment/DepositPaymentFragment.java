/*
 * Lets the user pay a deposit. It fetches the amount from the server, lets the user pick WeChat
 * Pay or Alipay, and then runs a two-step order before handing off to TPayUtil. The recharge
 * button calls placeAnOrder, and the order number it returns goes to wxPayCreateOrder or
 * payDemoActivity according to payType. All three requests share the amount string money, which
 * getPaymentDeposit sets. Success comes back either as an Alipay result in handleMessage or as
 * EventManager event 4112; both store deposit status 2 and report a mode to the listener given to
 * newInstance.
 */
package com.belteria.bike.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.utils.pay.PayResult;
import com.belteria.bike.utils.pay.TPayUtil;
import com.xilada.xldutils.event.EventListener;
import com.xilada.xldutils.event.EventManager;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class DepositPaymentFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    private static final String TAG = "DepositPaymentFragment";
    @BindView(R.id.tv_365)
    TextView tv365;
    @BindView(R.id.ll_year)
    LinearLayout llYear;
    @BindView(R.id.tv_90)
    TextView tv90;
    @BindView(R.id.ll_3_month)
    LinearLayout ll3Month;
    @BindView(R.id.tv_30)
    TextView tv30;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;
    @BindView(R.id.layout_wechat_pay)
    RelativeLayout layout_wechat_pay;
    @BindView(R.id.layout_alipay)
    RelativeLayout layout_alipay;
    @BindView(R.id.iv_wechat_check)
    ImageView iv_wechat_check;
    @BindView(R.id.iv_alipay_check)
    ImageView iv_alipay_check;
    @BindView(R.id.bt_deposit_recharge)
    Button bt_deposit_recharge;
    private Unbinder unbinder;
    /**
     * Holds the binding made on every onCreateView call, including calls that reuse the cached
     * view; unbinder only holds the binding from the first inflation.
     */
    Unbinder unbinder1;
    private View view;
    /**
     * Set only through newInstance, so an instance built any other way has it null, and the
     * success paths then skip the mode callback.
     */
    private UserModeTypeLisener userModeTypeLisener;
    /**
     * Deposit amount exactly as the server sent it; it stays null or empty until the deposit
     * response arrives, and while it is empty the recharge button does nothing.
     */
    private String money;
    /**
     * Set to "1" by the WeChat row and "2" by the Alipay row; it is null until one of them is
     * tapped.
     */
    private String payType;


    public static Fragment newInstance(UserModeTypeLisener l) {
        DepositPaymentFragment cf = new DepositPaymentFragment();
        cf.userModeTypeLisener = l;
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a recreated view hierarchy reuses the same
        // widgets and keeps their text and selection state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_deposit_payment, null, false);
            unbinder = ButterKnife.bind(this, view);
        }
        // Binding again here keeps the fields pointing at the cached view after onDestroyView has
        // nulled them through this same unbinder.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initV();
        getPaymentDeposit();
        // Registered only after the views are wired, and removed in onDestroyView, so the event
        // handler runs only while a view exists.
        EventManager.ins().registListener(4112, eventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.ins().removeListener(4112, eventListener);
        // Unbinding nulls every bound view field, which is why the deposit response checks
        // tv_money_number before writing to it.
        unbinder1.unbind();
    }

    /**
     * 获取用户押金
     */
    private void getPaymentDeposit() {
        // The dialog stays up until onResult, which this callback overrides to dismiss it.
        showDialog();
        RequestManager.getPaymentDeposit(SharedPreferencesUtils.getInt("user_id"), new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                // optString gives an empty string when the key is absent, which leaves the
                // recharge button inert.
                money = object.optString("paymentDeposit");
                // The views are unbound once the view is destroyed.
                if (tv_money_number != null)
                    tv_money_number.setText(String.format(Locale.CHINA, "%s元", money));
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                if (getActivity() != null) {
                    Toast.create(getActivity()).show("" + e);
                }
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

        });
    }

    private void initV() {
        bt_deposit_recharge.setOnClickListener(this);
        layout_wechat_pay.setOnClickListener(this);
        layout_alipay.setOnClickListener(this);
        llYear.setOnClickListener(this);
        ll3Month.setOnClickListener(this);
        llMonth.setOnClickListener(this);

        // The year option starts selected; the three option rows below move the selection.
        tv365.setSelected(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child fragment manager field by reflection; if
            // the field is missing or cannot be written, the exception is rethrown as a
            // RuntimeException from onDetach.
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
            case R.id.bt_deposit_recharge:
                // With no amount loaded, the tap is ignored without any message.
                if (!TextUtils.isEmpty(money)) {
                    if (TextUtils.isEmpty(payType)) {
                        Toast.create(getActivity()).show("请选择充值方式");
                    } else {
                        if (!TextUtils.isEmpty(money)) {
                            if (TextUtils.equals("1", payType)) {
                                // The app id is registered before the support check; if WeChat is
                                // unavailable the user is told so and no order is placed.
                                TPayUtil.initWeChatPay(getActivity(), "YOUR_WECHAT_APP_ID");
                                if (TPayUtil.checkSupportWeChat(getActivity()))
                                    placeAnOrder();
                                else
                                    Toast.create(getActivity()).show("请先安装微信！或选择其他支付方式！");
                            } else {
                                placeAnOrder();
                            }
                        } else {
                            Toast.create(getActivity()).show("押金金额不能为空");
                        }
                    }
                }
                break;
            case R.id.ll_year:
                // Each option row selects its own label and clears the other two, so exactly one
                // label is selected at a time.
                tv365.setSelected(true);
                tv30.setSelected(false);
                tv90.setSelected(false);
                break;
            case R.id.ll_3_month:
                tv365.setSelected(false);
                tv30.setSelected(false);
                tv90.setSelected(true);
                break;
            case R.id.ll_month:
                tv365.setSelected(false);
                tv30.setSelected(true);
                tv90.setSelected(false);
                break;
            case R.id.layout_wechat_pay:
                // Choosing a method records payType and swaps the check icons so only the chosen
                // row shows as checked.
                payType = "1";
                iv_wechat_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                iv_alipay_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                break;
            case R.id.layout_alipay:
                payType = "2";
                iv_wechat_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                iv_alipay_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                break;
        }
    }

    /**
     * 下单
     */
    private void placeAnOrder() {
        showDialog();
        // On success the dialog is left open; the follow-up payment request closes it in its own
        // onResult. Only the error path closes it here.
        RequestManager.placeAnOrder(SharedPreferencesUtils.getInt("user_id"), "1", payType, money, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                // The order "number" from the response picks the next request: WeChat for payType
                // "1", Alipay for anything else.
                if (TextUtils.equals("1", payType))
                    wxPayCreateOrder(object.optString("number"));
                else
                    payDemoActivity(object.optString("number"));
            }

            @Override
            public void onResult() {
                super.onResult();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                if (getActivity() != null) {
                    Toast.create(getActivity()).show("" + e);
                }
                dismissDialog();
            }

        });
    }

    /**
     * 微信下单
     */
    private void wxPayCreateOrder(String number) {
        // The amount is sent in hundredths. For example, "0.29" times 100 gives
        // 28.999999999999996, and rounding turns it into 29. A money value that is not numeric
        // throws NumberFormatException here.
        RequestManager.wxPayCreateOrder(number, "云骑单车app应用支付", (int) Math.round(Double.parseDouble(money)*100), SharedPreferencesUtils.getInt("user_id"), "1", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                // The whole response object is handed to TPayUtil to start the WeChat payment.
                TPayUtil.weChatPay(getActivity(),object);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(getActivity()).show("" + e);
            }

        });
    }


    /**
     * 支付宝下单
     */
    private void payDemoActivity(final String number) {
        // Unlike the WeChat request, Alipay receives the amount string unchanged.
        RequestManager.payDemoActivity("云骑单车缴纳押金", "描述", money, number, SharedPreferencesUtils.getInt("user_id"), "1", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // Passing handler makes TPayUtil deliver the Alipay outcome to handleMessage.
                TPayUtil.aliPay(getActivity(),response.getJsonObject().optString("payInfo"),handler);

            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                if (getActivity() != null) {
                    Toast.create(getActivity()).show("" + e);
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
     * Created when the fragment is constructed, so it uses that thread's looper and calls back
     * into handleMessage through Handler.Callback.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // A message with what 1 is read as an Alipay result map; its status string decides
                // which branch runs.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" takes the success path, "8000" only reports that the result is
                // still being confirmed, and every other status reports failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.create(getActivity()).show("支付成功");

                    // On success the deposit status becomes 2. The listener then gets "4" when the
                    // saved real-name status is 3, and "2" otherwise.
                    SharedPreferencesUtils.save("user_deposit_status", 2);
                    if (userModeTypeLisener != null) {
                        if (SharedPreferencesUtils.getInt("user_real_name_auth_status") == 3) {
                            userModeTypeLisener.getModeType("4");
                        } else {
                            userModeTypeLisener.getModeType("2");
                        }
                    }
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.create(getActivity()).show("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        Toast.create(getActivity()).show("支付失败");

                    }
                }
                break;
            }
            default:
                break;
        }
        // Returning true for every message marks each one as handled, so the Handler's own
        // handleMessage never runs.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the first-inflation binding; unbinder1 is released separately in onDestroyView.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Event 4112 runs the same status update and mode choice as an Alipay "9000" result, but shows
     * no toast.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object dataobj) {
            switch (what) {
                case 4112:
                    SharedPreferencesUtils.save("user_deposit_status", 2);
                    if (userModeTypeLisener != null) {
                        if (SharedPreferencesUtils.getInt("user_real_name_auth_status") == 3) {
                            userModeTypeLisener.getModeType("4");
                        } else {
                            userModeTypeLisener.getModeType("2");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
