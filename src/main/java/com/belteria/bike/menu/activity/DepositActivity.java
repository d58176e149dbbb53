/*
 * Runs a recharge screen where the user types or picks an amount, chooses WeChat or Alipay and
 * presses deposit. That press validates the input, places an order on the server and then requests
 * a prepay from the chosen channel. A WeChat success arrives as event 4112 through EventManager,
 * and an Alipay result arrives as a message to this activity's Handler. Both success paths add the
 * amount to the cached user_money and close the screen. The amount field is read again at every
 * step, including when the result arrives, so the value credited is whatever the field holds at
 * that moment.
 */
package com.belteria.bike.menu.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.DepositAdapter;
import com.belteria.bike.menu.model.SingleSelectionModel;
import com.belteria.bike.utils.pay.PayResult;
import com.belteria.bike.utils.pay.TPayUtil;
import com.belteria.bike.view.GridForScoroller;
import com.jakewharton.rxbinding.view.RxView;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.event.EventListener;
import com.xilada.xldutils.event.EventManager;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.StringUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Acts as its own Handler.Callback, so messages posted to handler, including the Alipay result,
 * land in handleMessage below.
 */
public class DepositActivity extends TitleBarActivity implements Handler.Callback {

    @BindView(R.id.grid_list)
    GridForScoroller grid_list;
    @BindView(R.id.et_money_number)
    EditText et_money_number;
    @BindView(R.id.layout_wechat_pay)
    RelativeLayout layout_wechat_pay;
    @BindView(R.id.layout_alipay)
    RelativeLayout layout_alipay;
    @BindView(R.id.iv_wechat_check)
    ImageView iv_wechat_check;
    @BindView(R.id.iv_alipay_check)
    ImageView iv_alipay_check;
    @BindView(R.id.bt_deposit)
    Button bt_deposit;

    /**
     * Stays null until a payment row is clicked. "1" means WeChat and "2" means Alipay, as set in
     * onClicks and tested in the deposit check and the order callbacks.
     */
    private String payType;
    private Unbinder unbinder;
    private DepositAdapter depositAdapter;

    /**
     * Created during construction on the main thread, so it delivers messages on that thread to
     * this activity's handleMessage.
     */
    private Handler handler = new Handler(this);

    @Override
    protected int setContentLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("充值");
        unbinder = ButterKnife.bind(this);
        // The four presets, 10, 20, 50 and 100, all fall inside the range allowed by the deposit
        // check (at least 10) and the text watcher (at most 100).
        List<SingleSelectionModel> singleSelectionModelList = new ArrayList<>();
        singleSelectionModelList.add(new SingleSelectionModel("10",false));
        singleSelectionModelList.add(new SingleSelectionModel("20",false));
        singleSelectionModelList.add(new SingleSelectionModel("50",false));
        singleSelectionModelList.add(new SingleSelectionModel("100",false));
        depositAdapter = new DepositAdapter(DepositActivity.this, singleSelectionModelList);
        grid_list.setAdapter(depositAdapter);
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a preset only fills the amount field, and the watcher and the deposit
                // checks then treat it like typed input.
                et_money_number.setText(((SingleSelectionModel) depositAdapter.getItem(position)).getData());
            }
        });
        et_money_number.addTextChangedListener(textWatcher);

        //充值成功事件
        EventManager.ins().registListener(4112, eventListener);

        // throttleFirst passes the first tap and drops any further taps in the next 2 seconds, so
        // a double tap places one order.
        RxView.clicks(bt_deposit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // An empty field or exactly "0" stops here. The watcher already clears a lone "0",
                // so in practice this mostly catches an empty field.
                if (TextUtils.isEmpty(et_money_number.getText().toString()) || TextUtils.equals("0",et_money_number.getText().toString())) {
                    Toast.create(DepositActivity.this).show("请输入金额");
                    return;
                }

                // The checks run in order: an amount below 10 (for example "5"), then no payment
                // type chosen, then the channel check. An order is placed only when all of them
                // pass.
                if (Double.parseDouble(et_money_number.getText().toString()) < 10) {
                    Toast.create(DepositActivity.this).show("充值金额不能低于" + "10" + "元");
                } else if (TextUtils.isEmpty(payType)) {
                    Toast.create(DepositActivity.this).show("请选择微信或支付宝支付");
                } else if (TextUtils.isEmpty(et_money_number.getText().toString())) {
                    Toast.create(DepositActivity.this).show("押金金额不能为空");
                } else {
                    if (TextUtils.equals("1", payType)) {
                        // The WeChat SDK is initialised on every press, before the support check,
                        // and placeAnOrder runs only if the device supports WeChat.
                        TPayUtil.initWeChatPay(DepositActivity.this, "YOUR_WECHAT_APP_ID");
                        if (TPayUtil.checkSupportWeChat(DepositActivity.this)) {
                            placeAnOrder();
                        } else {
                            Toast.create(DepositActivity.this).show("请先安装微信！或选择其他支付方式！");
                        }
                    } else {
                        // Any payType other than "1" takes this branch. Because an empty type was
                        // rejected above, this is the "2" set by the Alipay row.
                        if (!TPayUtil.checkAliPayState(DepositActivity.this)) {
                            Toast.create(DepositActivity.this).show("请先安装支付宝！或选择其他支付方式！");
                        } else {
                            placeAnOrder();
                        }
                    }
                }
            }
        });
    }

    /**
     * 提交订单
     */
    private void placeAnOrder() {
        // The progress dialog opened here is closed by onError below, or on the success path by
        // dismissDialog in the follow-up prepay request's onResult.
        showDialog();
        // Sends the stored user id, the fixed "2", the payment type and the raw amount text. The
        // response's "number" field identifies the order for the prepay step.
        RequestManager.placeAnOrder(SharedPreferencesUtils.getInt("user_id"), "2", payType, et_money_number.getText().toString(), new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                if (TextUtils.equals("1", payType)) {
                    // optString yields an empty string when "number" is absent, and the prepay
                    // request is still sent in that case.
                    wxPayCreateOrder(object.optString("number"));
                } else {
                    payDemoActivity(object.optString("number"));
                }
            }

            @Override
            public void onResult() {
                super.onResult();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(DepositActivity.this).show(e);
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.layout_wechat_pay, R.id.layout_alipay})
    void onClicks(View view) {
        switch (view.getId()) {
            //选择微信充值
            case R.id.layout_wechat_pay:
                payType = "1";
                iv_wechat_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                iv_alipay_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                break;
            //选择支付宝充值
            case R.id.layout_alipay:
                payType = "2";
                iv_wechat_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                iv_alipay_check.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                break;
        }
    }

    /**
     * 微信预支付
     */
    private void wxPayCreateOrder(String number) {
        // The amount is sent as an int in hundredths, so "20" becomes 2000. Math.round absorbs
        // floating-point error: 0.29 * 100 gives 28.999999999999996, which rounds to 29.
        RequestManager.wxPayCreateOrder(number, "示例单车app应用支付", (int) Math.round(Double.parseDouble(et_money_number.getText().toString()) * 100), SharedPreferencesUtils.getInt("user_id"), "2", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                // The server's JSON is passed whole to the WeChat call. This screen learns of
                // success through event 4112, which eventListener handles.
                TPayUtil.weChatPay(DepositActivity.this, object);
            }

            @Override
            public void onResult() {
                super.onResult();
                // Closes the dialog that placeAnOrder opened.
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(DepositActivity.this).show("" + e);
            }
        });
    }

    /**
     * 支付宝预支付
     */
    private void payDemoActivity(String number) {
        RequestManager.payDemoActivity("示例单车充值", "描述", et_money_number.getText().toString(), number, SharedPreferencesUtils.getInt("user_id"), "2", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // payInfo is passed together with handler, and handleMessage treats what == 1 as
                // the Alipay outcome.
                TPayUtil.aliPay(DepositActivity.this, response.getJsonObject().optString("payInfo"), handler);
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(DepositActivity.this).show("" + e);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    /**
     * Registered for id 4112 in initView and removed in onDestroy. Every other id falls to default
     * and is ignored.
     */
    EventListener eventListener = new EventListener() {

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object dataobj) {

            switch (what) {

                //充值成功事件
                case 4112:

                    Toast.create(DepositActivity.this).show("支付成功");
                    // Parses the stored balance and the current amount field and adds them, so
                    // "12.50" plus "20" gives 32.5. The sum is formatted with
                    // getStringValueWith2Suffix before it is saved.
                    SharedPreferencesUtils.save("user_money", StringUtils.getStringValueWith2Suffix(Double.parseDouble(SharedPreferencesUtils.getString("user_money")) + Double.parseDouble(et_money_number.getText().toString())));
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "0" is erased so the amount cannot begin with zero. "05" has two characters
            // and passes unchanged.
            if (s.length() == 1 && TextUtils.equals("0", s.toString())) {
                et_money_number.setText("");
            } else if (!TextUtils.isEmpty(s.toString()) && Integer.parseInt(s.toString()) > 100) {
                // Any value over 100 is clamped, so "150" becomes "100". setText fires this
                // watcher again, but both "100" and "" fall through both checks, so the recursion
                // stops after one extra call.
                et_money_number.setText("100");
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //支付宝支付结果
            case 1:
                // msg.obj is cast to a map of strings, which PayResult wraps to expose the result
                // status.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // "9000" takes the same success path as event 4112. "8000" only reports that the
                // result is being confirmed and leaves the screen open, and any other status
                // reports failure.
                if(TextUtils.equals(resultStatus, "9000")){
                    Toast.create(this).show("支付成功");
                    SharedPreferencesUtils.save("user_money", StringUtils.getStringValueWith2Suffix(Double.parseDouble(SharedPreferencesUtils.getString("user_money")) + Double.parseDouble(et_money_number.getText().toString())));
                    finish();
                }else if(TextUtils.equals(resultStatus,"8000")){
                    Toast.create(this).show("支付结果确认中");
                }else{
                    Toast.create(this).show( "支付失败");
                }
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including what values other than 1.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only in initView, so the guard skips unbind when it was never assigned.
        if(unbinder!=null){
            unbinder.unbind();
        }
        // Removes the listener under the same id it was registered with, so event 4112 no longer
        // reaches a finished activity.
        EventManager.ins().removeListener(4112, eventListener);
    }

}
