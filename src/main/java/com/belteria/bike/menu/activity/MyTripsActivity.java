/*
 * Shows the signed-in user's trips as a paged list: pull-down refresh restarts it, pull-up extends
 * it, and getMyTrip loads each page. The base activity asks setAdapter for the adapter, and there
 * the isCustomer intent flag decides whether a header is added and which screen a tapped row
 * opens. Page state lives in pageIndex. getMyTrip reads it when its request starts, and the
 * callback steps it back when a later page comes back empty or fails.
 */
package com.belteria.bike.menu.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.home.activity.TripProblemActivity;
import com.belteria.bike.menu.adapter.TripsAdapter;
import com.belteria.bike.menu.model.TripsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.activitys.VerticalLinearRecyclerViewActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTripsActivity extends VerticalLinearRecyclerViewActivity {

    /**
     * Backing list shared with the adapter. Page 1 replaces its contents and later pages append to
     * it, so the adapter is notified after each change.
     */
    private List<TripsModel> datas = new ArrayList<>();
    private TripsAdapter adapter;

    private boolean isCustomer;
    /**
     * 1-based page number sent with each request. pullDownRefresh resets it to 1 and loadMore
     * advances it.
     */
    private int pageIndex = 1;
    private Unbinder unbinder;

    @Override
    protected RecyclerView.Adapter setAdapter() {
        adapter = new TripsAdapter(datas, this);
        // Read before the header check below, which depends on it.
        isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (isCustomer) {
                    // the header view takes position 0
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", datas.get(position - 1));
                    goActivity(TripProblemActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    // Without a header, row positions map straight to list indices, and the tapped
                    // trip is passed on by its id instead of the whole object.
                    bundle.putInt("orderId", datas.get(position).getId());
                    goActivity(MyTripDetailActivity.class, bundle);
                }
            }
        });

        if (isCustomer) {
            addHeaderView();
        }
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getMyTrip();
    }

    @Override
    protected void loadMore() {
        // The page is advanced before the request. An empty or failed reply moves it back, so the
        // next pull-up asks for the same page again.
        pageIndex++;
        getMyTrip();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的行程");
        unbinder = ButterKnife.bind(this);
        setItemDecoration(DEFAULT_DIVIDER, 1);
        setEmptyTxt("暂无骑行记录", R.mipmap.empty_bicycle_history);
        // Loads the first page once the views are set up, while pageIndex is still 1.
        getMyTrip();
    }

    private void addHeaderView() {
        View header = View.inflate(this, R.layout.header_trip, null);
        adapter.setHeaderView(header);
    }

    private void getMyTrip() {
        int userId = SharedPreferencesUtils.getInt("user_id");
        // The progress dialog shown here is closed in onResult.
        showDialog();
        RequestManager.getMyTrip(userId, pageIndex, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject jsonObject = response.getJsonObject();
                JSONArray jsonArray;
                // A reply without an orders array is treated as an empty page, so Gson always gets
                // a JSON array to parse.
                if (jsonObject.optJSONArray("orders") == null) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = jsonObject.optJSONArray("orders");
                }
                List<TripsModel> trips = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<TripsModel>>() {
                }.getType());
                if (trips != null) {
                    int size = trips.size();
                    if (size <= 0) {
                        // An empty later page leaves the list untouched. For example, if page 3
                        // comes back empty, pageIndex returns to 2 and the shown rows stay as they
                        // were.
                        if (pageIndex != 1) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        }
                        // An empty first page falls through, so the clear below empties the list
                        // after a refresh.
                        setLoadMoreText("暂无行程");
                    }

                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    datas.addAll(trips);
                    adapter.notifyDataSetChanged();
                }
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
                // pageIndex never goes below 1, so a failed refresh keeps it at 1 and the old rows
                // stay shown.
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
