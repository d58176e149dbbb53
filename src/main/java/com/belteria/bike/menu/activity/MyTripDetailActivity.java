/*
 * Shows one finished trip. On open it fetches the detail for the orderId extra behind a progress
 * dialog, writes six values into the layout when the response arrives, shows the error text as a
 * toast on failure and closes the dialog in onResult.
 */
package com.belteria.bike.menu.activity;

import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 行程详情
 */
public class MyTripDetailActivity extends TitleBarActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_trip_detail;
    }

    @Override
    protected void initView() {
        setTitle("行程详情");
        showDialog();
        // A missing orderId extra falls back to 0, which is still sent to the server.
        RequestManager.getTripDetail(getIntent().getIntExtra("orderId", 0), new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // optString and optInt return an empty string and 0 for absent keys, so a sparse
                // response shows blanks or zeros instead of throwing; the distance is divided by
                // 1000 for kilometres, e.g. 2340 gives 2.34公里.
                JSONObject object = response.getJsonObject();
                ((TextView) bind(R.id.tv_bicycle_number)).setText(String.format(Locale.CHINA, "车辆编号：%s", object.optString("bicycleNumber")));
                ((TextView) bind(R.id.tv_date)).setText(object.optString("createDate"));
                ((TextView) bind(R.id.tv_cycling_time)).setText(String.format(Locale.CHINA, "%d分钟", object.optInt("ridingTime")));
                ((TextView) bind(R.id.tv_cycling_distance)).setText(String.format(Locale.CHINA, "%.2f公里", object.optInt("cyclingDistanceLong") / 1000.0));
                ((TextView) bind(R.id.tv_cycling_kcal)).setText(String.format(Locale.CHINA, "%d大卡", object.optInt("consumeCalorie")));
                ((TextView) bind(R.id.tv_price)).setText(String.format(Locale.CHINA, "%.2f元", object.optDouble("price")));
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MyTripDetailActivity.this).show(e);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }
}
