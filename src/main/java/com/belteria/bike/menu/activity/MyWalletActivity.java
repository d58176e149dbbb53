/*
 * Shows the user's wallet (balance, deposit, month card and score) and routes taps to the related
 * screens. Each onResume first fetches the deposit amount and only then the user info, because the
 * deposit label built from the user info needs paymentDeposit to be set already. The user info
 * fills the views and the fields isHasDeposit, isBuyCard and score. The click handler reads these
 * fields to choose between paying and refunding a deposit and to pass values to other screens. A
 * confirmed refund calls retreatDeposit, and its success restarts the same fetch chain to refresh
 * the screen.
 */
package com.belteria.bike.menu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.home.model.UserInfo;
import com.belteria.bike.utils.UserTool;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends TitleBarActivity {


    @BindView(R.id.tv_my_score)
    TextView tv_score;
    @BindView(R.id.bt_deposit)
    Button bt_deposit;
    @BindView(R.id.layout_deposit)
    LinearLayout layout_deposit;
    @BindView(R.id.layout_ride_tickets)
    RelativeLayout layout_ride_tickets;
    @BindView(R.id.layout_transaction_details)
    RelativeLayout layout_transaction_details;
    @BindView(R.id.tv_deposit_money_number)
    TextView tv_deposit_money_number;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;
    @BindView(R.id.tv_card_time)
    TextView tv_card_time;

    private boolean isHasDeposit = false;  //是否有交押金
    private int score = 0;     //积分
    private Unbinder unbinder;
    private int isBuyCard = 0; //月卡剩余天数
    /**
     * Deposit amount as the server returns it. It is empty until the first reply, and also empty
     * if the reply lacks the key. While it is empty, the deposit row neither opens payment nor
     * shows an amount.
     */
    private String paymentDeposit;


    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("我的钱包");
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time this screen comes back into view, so balance and deposit state are
        // fetched again after the deposit, payment or card screens close.
        getPaymentDeposit();
    }

    @OnClick({R.id.bt_deposit, R.id.layout_deposit, R.id.layout_moth_card,
            R.id.layout_ride_tickets, R.id.layout_transaction_details , R.id.layout_score})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.bt_deposit:
                goActivity(DepositActivity.class);
                break;
                case R.id.layout_score:
                    Bundle bundle = new Bundle();
                    // Passes the score last loaded by getUserInfo, which is 0 before the first
                    // reply.
                    bundle.putInt("score", score);
                    goActivity(ScoreListActivity.class, bundle);
                    break;
            case R.id.layout_moth_card:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("monthCard", isBuyCard);
                // Request code 11 is the one onActivityResult checks, so the user info is
                // refreshed when the card screen returns.
                goActivityForResult(MonthCardActivity.class, bundle1, 11);
                break;
            case R.id.layout_transaction_details:
                goActivity(TransactionDetailsActivity.class);
                break;
            case R.id.layout_ride_tickets:
                goActivity(RideTicketsActivity.class);
                break;
            case R.id.layout_deposit:
                if (!isHasDeposit) {
                    // Until getPaymentDeposit has answered with an amount, a tap on the deposit
                    // row does nothing.
                    if (!TextUtils.isEmpty(paymentDeposit)) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("payment", paymentDeposit);
                        goActivity(DepositPaymentActivity.class, bundle2);
                    }
                } else {  //有押金退掉
                    // The refund is refused when the stored balance is below zero. For example, a
                    // balance of "-3.50" shows the top-up toast and no dialog.
                    String balance = SharedPreferencesUtils.getString("user_money");
                    if (Double.parseDouble(balance) < 0) {
                        Toast.create(this).show("您的余额不足，请先充值");
                        return;
                    }
                    final NormalDialog dialog = new NormalDialog(this);
                    dialog.content("押金会立即退回，退款后，您将不能使用飞驰出行，确定要进行此退款吗？")
                            .titleLineHeight(48)
                            .titleLineColor(R.color.white)
                            .style(1)
                            .titleTextColor(getResources().getColor(R.color.black_26))
                            .titleTextSize(16).btnNum(2)
                            .btnText(getResources().getString(R.string.cancel), getResources().getString(R.string.refund))
                            .btnTextColor(getResources().getColor(R.color.text_color), getResources().getColor(R.color.primaryOrange))
                            .showAnim(null)
                            .dismissAnim(null)
                            .show();

                    // The first listener belongs to the cancel button and only closes the dialog.
                    // The second, for the refund button, closes it and starts the refund request.
                    dialog.setOnBtnClickL(
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            },
                            new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {

                                    dialog.dismiss();
                                    retreatDeposit();
                                }
                            });
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, leaves the views as they are.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            //支付月卡result回来
            getUserInfo();
        }
    }


    private void getUserInfo() {
        showDialog();
        RequestManager.getUserInfo(SharedPreferencesUtils.getInt("user_id"),
                new HttpUtils.ResultCallback<ResultData>() {
                    @Override
                    public void onResponse(ResultData response) {
                        JSONObject jsonObject = response.getJsonObject();
                        //成功
                        UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), new TypeToken<UserInfo>() {
                        }.getType());
                        // The user info is saved before the view check, so the stored copy is
                        // updated even after the screen is gone. The balance is then shown with
                        // two decimals, for example 5.5 as "5.50".
                        UserTool.saveUserInfo(userInfo);
                        // The views are unbound once the screen is destroyed.
                        if (tv_money_number == null) return;

                        //toMoney
                        tv_money_number.setText(String.format(Locale.CHINA, "%.2f", userInfo.getBalance()));
                        //deposit
                        if (userInfo.getDepositStatus() == 2) {
                            // With status 2, the label shows the deposit amount in orange, for
                            // example "99元，押金退款" when paymentDeposit is "99". If paymentDeposit is
                            // empty, the label keeps its previous text, but isHasDeposit still
                            // becomes true.
                            if (!TextUtils.isEmpty(paymentDeposit)) {
                                tv_deposit_money_number.setText(String.format(Locale.CHINA, "%s元，押金退款", paymentDeposit));
                                tv_deposit_money_number.setTextColor(getResources().getColor(R.color.primaryOrange));
                            }
                            isHasDeposit = true;

                        } else {
                            // Every status other than 2 counts as no deposit, so a tap on the
                            // deposit row then goes to payment instead of refund.
                            tv_deposit_money_number.setText("0元");
                            tv_deposit_money_number.setTextColor(getResources().getColor(R.color.textColorHint));
                            isHasDeposit = false;
                        }
                        isBuyCard = userInfo.getIsBuyCard();
                        // A value of 0 shows the not-bought text in red. Any other value is
                        // formatted into the card_time string, and the same value is handed to the
                        // card screen on tap.
                        if (isBuyCard == 0) {
                            tv_card_time.setText("暂未购买");
                            tv_card_time.setTextColor(Color.parseColor("#f4615e"));
                        } else {
                            tv_card_time.setText(getString(R.string.card_time, isBuyCard));
                            tv_card_time.setTextColor(getResources().getColor(R.color.text_color));
                        }

                        // Kept in a field so a tap on the score row can pass it to
                        // ScoreListActivity.
                        score = userInfo.getIntegral();
                        tv_score.setText(getString(R.string.my_score , score));

                    }

                    @Override
                    public void onError(Call call, String e) {
                        // A failed fetch leaves every view and field at its previous value.
                        super.onError(call, e);

                    }

                    @Override
                    public void onResult() {
                        super.onResult();
                        dismissDialog();

                    }
                });
    }

    private void getPaymentDeposit() {
        // No progress dialog is shown for this request. The one in getUserInfo covers the second
        // step.
        RequestManager.getPaymentDeposit(SharedPreferencesUtils.getInt("user_id"),
                new HttpUtils.ResultCallback<ResultData>() {
                    @Override
                    public void onResponse(ResultData response) {
                        JSONObject jsonObject = response.getJsonObject();
                        // optString yields an empty string when the key is absent, and both the
                        // deposit label and the payment tap treat that as an unknown amount.
                        paymentDeposit = jsonObject.optString("paymentDeposit");
                        // The user info is requested only after this reply, so the deposit label
                        // sees the fresh amount. On error it is not requested at all, and the
                        // views keep their old values.
                        getUserInfo();

                    }

                    @Override
                    public void onError(Call call, String e) {
                        super.onError(call, e);
                        Toast.create(MyWalletActivity.this).show(e);
                    }
                });
    }

    private void retreatDeposit() {
        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.retreatDeposit(userId, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // Restarting the fetch chain reloads the deposit label and isHasDeposit from the
                // server.
                getPaymentDeposit();
                // The stored deposit status is set to 1 locally, next to the server refresh.
                SharedPreferencesUtils.save("user_deposit_status", 1);
                final NormalDialog dialog = new NormalDialog(MyWalletActivity.this);
                dialog.content("退押金申请成功,押金将在2-7个工作日内退回你支付的账户中！")
                        .titleLineHeight(48)
                        .style(1)
                        .titleTextColor(getResources().getColor(R.color.black_26))
                        .titleTextSize(16).btnNum(1)
                        .btnText(getResources().getString(R.string.confirm))
                        .btnTextColor(getResources().getColor(R.color.primaryOrange))
                        .showAnim(null)
                        .dismissAnim(null)
                        .show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MyWalletActivity.this).show(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views, which is why getUserInfo checks tv_money_number for
        // null before it touches them.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
