/*
 * Shows the user's transaction history as a paged, divided list with pull-to-refresh and
 * load-more. initView, pullDownRefresh and loadMore all call getTransactionDetails, which sends
 * the user id and pageIndex. The callback parses the "transactionDetails" array, replaces mData on
 * page 1 or appends to it otherwise, and redraws the adapter from setAdapter. Empty or failed
 * later pages step pageIndex back, so a retry asks for the same page.
 */
package com.belteria.bike.menu.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.TransactionDetailsAdapter;
import com.belteria.bike.menu.model.TransactionDetailsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.activitys.VerticalLinearRecyclerViewActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class Description: 交易明细
 */
public class TransactionDetailsActivity extends VerticalLinearRecyclerViewActivity {

    private List<TransactionDetailsModel> mData = new ArrayList<>();
    private Unbinder unbinder;
    private TransactionDetailsAdapter adapter;
    /**
     * Next page to request, starting at 1; loadMore increments it before sending, so the callback
     * sees the page that was asked for.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitle("交易明细");
        unbinder = ButterKnife.bind(this);
        setItemDecoration(DEFAULT_DIVIDER, 1);
        setEmptyTxt("暂无交易明细", R.mipmap.empty_order);

        getTransactionDetails();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        adapter = new TransactionDetailsAdapter(mData, this);
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getTransactionDetails();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getTransactionDetails();
    }

    /**
     * 获取交易明细
     */
    private void getTransactionDetails() {
        // Read from shared preferences under "user_id" on each call.
        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.getTransactionDetails(userId, pageIndex, new HttpUtils.ResultCallback<ResultData>() {

            @Override
            public void onResponse(ResultData response) {
                JSONArray jsonArray;
                JSONObject transactionDetailsBean = response.getJsonObject();

                // Treat a missing array as empty, so Gson gets "[]" and returns an empty list.
                if (transactionDetailsBean.optJSONArray("transactionDetails") == null) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = transactionDetailsBean.optJSONArray("transactionDetails");
                }

                List<TransactionDetailsModel> transactionDetails = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TransactionDetailsModel>>() {
                }.getType());
                if (transactionDetails == null) return;

                // Example: after two successful pages, an empty page 3 shows the no-more text,
                // sets pageIndex back to 2 and returns before touching mData.
                if (transactionDetails.size() <= 0) {
                    if (pageIndex != 1) {
                        setLoadMoreText("没有更多了");
                        pageIndex--;
                        return;
                    } else {
                        setLoadMoreText("暂无明细");
                    }
                }
                // Clearing only here keeps earlier pages while appending; an empty page 1 still
                // reaches this and empties the list.
                if (pageIndex == 1) {
                    mData.clear();
                }

                mData.addAll(transactionDetails);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResult() {
                super.onResult();
                setRefreshing(false);
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                setLoadMoreText("获取数据出错");
                // Page 1 is left at 1; a later page goes back one so the next load-more retries
                // it.
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initView bound the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
