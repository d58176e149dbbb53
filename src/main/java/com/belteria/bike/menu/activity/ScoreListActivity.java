/*
 * Shows the user's points records in a paged list, under a header that displays the current total
 * passed in the "score" intent extra. initView builds the header and starts the first load.
 * initView, pullDownRefresh and loadMore all call getScoreList. Its callback replaces records on
 * page 1 or appends later pages, then redraws the ScoreAdapter created in setAdapter. pageIndex is
 * bumped before a load-more and stepped back when that page comes back empty or fails.
 */
package com.belteria.bike.menu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.ScoreAdapter;
import com.belteria.bike.menu.model.ScoreRecored;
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

public class ScoreListActivity extends VerticalLinearRecyclerViewActivity {

    private List<ScoreRecored> records = new ArrayList<>();
    private ScoreAdapter adapter;
    private int pageIndex = 1;

    @Override
    protected void initView() {
        super.initView();

        // Defaults to 0 when the launching intent carries no "score" extra.
        int score = getIntent().getIntExtra("score", 0);

        View headerView = LayoutInflater.from(this).inflate(R.layout.now_score, null);
        TextView tv_score = headerView.findViewById(R.id.tv_score);
        tv_score.setText(String.valueOf(score));


        // adapter is only assigned in setAdapter, so that must have run by now or this line throws
        // NullPointerException.
        adapter.setHeaderView(headerView);

        setTitle("我的积分");
        setEmptyTxt("暂无积分记录", R.mipmap.empty_score_record);

        getScoreList();
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {

        adapter = new ScoreAdapter(records, this);
        setItemDecoration(DEFAULT_DIVIDER, 1);
        return adapter;
    }

    /**
     * 获取积分记录
     */
    private void getScoreList() {
        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.scoreList(userId, pageIndex, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONArray jsonArray;
                JSONObject scoreBean = response.getJsonObject();
                // A missing "integralRecord" key becomes an empty array, so an absent list is
                // handled like an empty page.
                if (scoreBean.optJSONArray("integralRecord") == null) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = scoreBean.optJSONArray("integralRecord");
                }

                List<ScoreRecored> scoreRecords = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ScoreRecored>>() {
                }.getType());
                if (scoreRecords == null) return;

                // Example: an empty page 2 shows the no-more text, resets pageIndex to 1 and keeps
                // the loaded rows; an empty page 1 falls through and clears them.
                if (scoreRecords.size() <= 0) {
                    if (pageIndex != 1) {
                        setLoadMoreText("没有更多了");
                        pageIndex--;
                        return;
                    } else {
                        setLoadMoreText("暂无记录");
                    }
                }

                // Page 1 comes from a refresh or the first load, so it replaces the rows rather
                // than appending to them.
                if (pageIndex == 1) {
                    records.clear();
                }

                records.addAll(scoreRecords);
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
                // Roll back the load-more increment so the failed page is asked for again next
                // time.
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getScoreList();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        getScoreList();
    }
}
