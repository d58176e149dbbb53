/*
 * Lists the user's ride tickets page by page with pull-to-refresh and load-more. initView,
 * pullDownRefresh and loadMore all call getMyRideTicket, which requests the page in pageIndex. Its
 * callback replaces mData on page 1 or appends to it otherwise, then redraws the adapter made in
 * setAdapter. pageIndex is advanced before a request and stepped back when a later page is empty
 * or fails.
 */
package com.belteria.bike.menu.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.RideTicketsAdapter;
import com.belteria.bike.menu.model.RideTicketsModel;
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
 * Class Description: 我的骑行劵
 */
public class RideTicketsActivity extends VerticalLinearRecyclerViewActivity {

    /**
     * Shared with RideTicketsAdapter and changed in place by the callback, so reassigning it would
     * detach the adapter from later updates.
     */
    private List<RideTicketsModel> mData = new ArrayList<>();
    private Unbinder unbinder;
    private RideTicketsAdapter adapter;
    /**
     * One-based; a successful page-1 response clears mData before adding.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        super.initView();

        setTitle("我的骑行劵");
        unbinder = ButterKnife.bind(this);
        setEmptyTxt("暂无骑行券", R.mipmap.empty_voucher);

        getMyRideTicket();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        adapter = new RideTicketsAdapter(mData, this);
        return adapter;
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getMyRideTicket();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getMyRideTicket();
    }

    /**
     * 获取我的骑行券
     */
    private void getMyRideTicket() {
        // Read from preferences on every request.
        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.getMyRideTicket(userId, pageIndex, new HttpUtils.ResultCallback<ResultData>() {

            @Override
            public void onResponse(ResultData response) {
                JSONArray jsonArray;
                JSONObject rideTicketsBean = response.getJsonObject();

                // A missing "rideTickets" key becomes an empty array, so Gson returns an empty
                // list and the empty-page rules below apply.
                if (rideTicketsBean.optJSONArray("rideTickets") == null) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = rideTicketsBean.optJSONArray("rideTickets");
                }

                List<RideTicketsModel> rideTickets = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RideTicketsModel>>() {
                }.getType());
                if (rideTickets == null) return;

                // Example: an empty page 3 sets pageIndex back to 2 and keeps the list; an empty
                // page 1 falls through and clears it.
                if (rideTickets.size() <= 0) {
                    if (pageIndex != 1) {
                        setLoadMoreText("没有更多了");
                        pageIndex--;
                        return;
                    } else {
                        setLoadMoreText("暂无优惠券");
                    }
                }
                if (pageIndex == 1) {
                    mData.clear();
                }

                mData.addAll(rideTickets);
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
                // Undo loadMore's increment so the next load-more requests the failed page again.
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the activity is destroyed before initView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
