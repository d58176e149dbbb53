/*
 * Month-card purchase screen. The intent's monthCard extra, the days left on a card, chooses
 * between a first-purchase layout (0) and a renewal layout that shows the remaining days and the
 * end date. getMonthCardInfo loads the name, price and original price. The buy button checks login
 * and price, then placeAnOrder creates an order whose number goes to a WeChat prepay request or an
 * Alipay sign request, depending on payType. The Alipay result reaches handleMessage through the
 * Handler, which closes the screen on success.
 */
package com.belteria.bike.menu.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.home.activity.AuthenTicationActivity;
import com.belteria.bike.utils.pay.PayResult;
import com.belteria.bike.utils.pay.TPayUtil;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.TimeUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月卡购买页面
 */
public class MonthCardActivity extends TitleBarActivity implements Handler.Callback {


    /**
     * 0 means no current card; a positive value is treated as remaining days and drives the
     * renewal layout and the end date below.
     */
    private int monthCard;

    @BindView(R.id.rl_month_card)
    RelativeLayout rlMonthCard;
    @BindView(R.id.rl_continue)
    CardView rlContinue;

    @BindView(R.id.bt_deposit)
    Button btDeposit;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.iv_wechat_check)
    ImageView ivWechatCheck;
    @BindView(R.id.layout_wechat_pay)
    RelativeLayout layoutWechatPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @BindView(R.id.layout_alipay)
    RelativeLayout layoutAlipay;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_title_continue)
    TextView tvTitleContinue;
    @BindView(R.id.tv_price_buy)
    TextView tvPriceBuy;
    @BindView(R.id.tv_original_price_buy)
    TextView tvOriginalPriceBuy;
    @BindView(R.id.tv_discount_buy)
    TextView tvDiscountBuy;
    @BindView(R.id.tv_card_describe)
    TextView tv_card_describe;

    private String payType = "1";//支付类型 1：微信；2：支付宝
    /**
     * Set only by getMonthCardInfo. Until that response arrives it is 0.0, and no order is
     * placed.
     */
    private double price; //价格

    /**
     * Created on the main thread with this activity as callback, so messages posted to it are
     * handled by handleMessage on that thread.
     */
    private Handler handler = new Handler(this);


    @Override
    protected int setContentLayout() {
        return R.layout.activity_month_card;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        ButterKnife.bind(this);
        monthCard = getIntent().getIntExtra("monthCard", 0);
        setTitle(monthCard == 0 ? "充值" : "飞驰月卡");
        rlContinue.setVisibility(monthCard == 0 ? View.GONE : View.VISIBLE);
        rlMonthCard.setVisibility(monthCard == 0 ? View.VISIBLE : View.GONE);
        tvDayNum.setText("剩余" + monthCard + "天");
        // The cast to long comes before the multiplication, so e.g. 30 days gives 30 × 86400000 =
        // 2592000000 ms without int overflow.
        tvDeadline.setText(TimeUtils.getTimeYMD2(System.currentTimeMillis() + (long) monthCard * 24 * 60 * 60 * 1000));
        // WeChat is preselected to match payType's initial value "1".
        ivWechatCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));

        getMonthCardInfo();
    }

    @OnClick({R.id.bt_deposit, R.id.layout_wechat_pay, R.id.layout_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_deposit:
                // A stored user_id of -1 is read as not logged in; the login screen opens instead
                // of an order being placed.
                if (SharedPreferencesUtils.getInt("user_id") == -1) {
                    Toast.create(this).show("请先登录");
                    goActivity(AuthenTicationActivity.class);
                    break;
                }
                if (price <= 0) {
                    Toast.create(this).show("月卡信息获取失败");
                    break;
                }
                if (TextUtils.equals("1", payType)) {
                    // The WeChat API is registered before asking whether WeChat is installed; the
                    // Alipay branch orders directly.
                    TPayUtil.initWeChatPay(this, "YOUR_WECHAT_APP_ID");
                    if (TPayUtil.checkSupportWeChat(this)) {
                        placeAnOrder();
                    } else {
                        Toast.create(this).show("请先安装微信！或选择其他支付方式！");
                    }
                } else {
                    placeAnOrder();
                }
                break;
            case R.id.layout_wechat_pay:
                payType = "1";
                ivWechatCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                ivAlipayCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                break;
            case R.id.layout_alipay:
                payType = "2";
                ivWechatCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_false));
                ivAlipayCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_check_pay_true));
                break;
        }
    }

    private void placeAnOrder() {
        showDialog();
        // Order type "3" is also passed to both payment requests; price is sent in its default
        // string form, e.g. 15.5 becomes "15.5".
        RequestManager.placeAnOrder(SharedPreferencesUtils.getInt("user_id"), "3", payType, price + "", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // RESULT_OK is set as soon as an order exists, before payment completes, so the
                // caller sees it even if payment later fails or is cancelled.
                setResult(Activity.RESULT_OK);
                JSONObject object = response.getJsonObject();
                if (TextUtils.equals("1", payType)) {
                    wxPayCreateOrder(object.optString("number"));
                } else {
                    payDemoActivity(object.optString("number"));
                }
            }

            @Override
            public void onResult() {
                // The dialog is left open on success; the follow-up payment request's onResult
                // closes it.
                super.onResult();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MonthCardActivity.this).show(e);
                // A failed order closes the dialog here, since no payment request follows.
                dismissDialog();
            }
        });
    }


    /**
     * Asks the server for WeChat payment parameters for the order number and hands the returned
     * object to TPayUtil.weChatPay.
     */
    private void wxPayCreateOrder(String number) {
        // Amount is rounded to hundredths, e.g. 15.5 becomes 1550.
        RequestManager.wxPayCreateOrder(number, "飞驰出行app应用支付", (int) Math.round(price * 100), SharedPreferencesUtils.getInt("user_id"), "3", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                TPayUtil.weChatPay(MonthCardActivity.this, object);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MonthCardActivity.this).show(e + "");
            }
        });
    }

    /**
     * Asks the server for the Alipay payInfo for this order, sending the price string and the
     * order number.
     */
    private void payDemoActivity(String number) {
        RequestManager.payDemoActivity("飞驰出行充值", "描述", price + "", number, SharedPreferencesUtils.getInt("user_id"), "3", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The helper receives handler; handleMessage expects the result as a Map in
                // msg.obj with what 1.
                TPayUtil.aliPay(MonthCardActivity.this, response.getJsonObject().optString("payInfo"), handler);
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MonthCardActivity.this).show(e + "");

            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // "9000"：支付成功
                if (TextUtils.equals(resultStatus, "9000")) {

                    Toast.create(this).show("支付成功");
                    // Only the "9000" status closes the screen; pending and failed results leave
                    // it open for another attempt.
                    finish();
                } else {
                    // "8000"：支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.create(this).show("支付结果确认中");

                    } else {
                        // 其他值视为支付失败
                        Toast.create(this).show("支付失败");
                    }
                }
                break;
        }
        // Returning true marks every message as handled, including messages with other what
        // values, which are ignored.
        return true;
    }

    private void getMonthCardInfo() {
        showDialog();
        RequestManager.monthCard(new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The dialog is closed here and in onError, not in onResult.
                dismissDialog();
                JSONObject object = response.getJsonObject();
                price = object.optDouble("money");
                // monthCard 0 fills the first-purchase views and any other value fills the renewal
                // views; only the matching layout is visible.
                if (monthCard == 0) {
                    tvTitle.setText(object.optString("name"));
                    tvPriceBuy.setText(String.format(Locale.CHINA, "%.2f", price) + "元");
                    tv_sub_title.setText(String.format(Locale.CHINA, "%.2f", price) + "元包月");
                    tvOriginalPriceBuy.setText(String.format(Locale.CHINA, "%.2f", object.optDouble("originalPrice")) + "元");
                    tvOriginalPriceBuy.getPaint().setFlags(tvOriginalPriceBuy.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                    // The discount is price over original price times ten, e.g. 15 over 20 gives
                    // 7.5, shown with one decimal.
                    tvDiscountBuy.setText("享受" + String.format(Locale.CHINA, "%.1f", (price / object.optDouble("originalPrice") * 10)) + "折优惠");
                } else {
                    tvTitleContinue.setText(object.optString("name"));
                    tvPrice.setText(String.format(Locale.CHINA, "%.2f", price) + "元");
                    tvOriginalPrice.setText(String.format(Locale.CHINA, "%.2f", object.optDouble("originalPrice")) + "元");
                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                    tvDiscount.setText("享受" + String.format(Locale.CHINA, "%.1f", (price / object.optDouble("originalPrice") * 10)) + "折优惠");
                }
                // ridingTime fills both placeholders of the month_card_describe string resource.
                tv_card_describe.setText(getString(R.string.month_card_describe,object.optInt("ridingTime"),object.optInt("ridingTime")));

            }

            @Override
            public void onResult() {
                super.onResult();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MonthCardActivity.this).show(e);
                dismissDialog();
            }
        });
    }
}
