/*
 * Shows the stored user's credit records in a paged vertical list, taking the title and
 * empty-state text from the intent's "type" extra (0 for credit history, 2 for negative records).
 * Each request sends user_id, type and the current pageIndex. pullDownRefresh resets pageIndex to
 * 1 and loadMore advances it before calling getHistoryLetter. The response replaces the letters
 * list on page 1 and appends to it on later pages, then notifies the adapter built over that list.
 */
package com.belteria.bike.menu.activity;

import android.support.v7.widget.RecyclerView;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.HistoryLetterAdapter;
import com.belteria.bike.menu.model.HistoryLetter;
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

public class HistoryLetterActivity extends VerticalLinearRecyclerViewActivity {
    private HistoryLetterAdapter adapter;
    private List<HistoryLetter> letters = new ArrayList<>();
    /**
     * 1-based page number sent with each request; it steps back by one when a later page comes
     * back empty or fails, so the next loadMore asks for that page again.
     */
    private int pageIndex = 1;
    private int type;


    @Override
    protected void initView() {
        super.initView();
        // Defaults to 0 when the extra is absent; only 0 and 2 set a title and empty text here,
        // and other values leave both unset.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("信用历史");
            setEmptyTxt("暂无信用记录", R.mipmap.empty_negative_record);
        } else if (type == 2) {
            setTitle("负面记录");
            setEmptyTxt("暂无负面记录", R.mipmap.empty_negative_record);
        }
        getHistoryLetter(type);
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The adapter gets the letters field itself, which getHistoryLetter later clears and fills
        // before calling notifyDataSetChanged.
        adapter = new HistoryLetterAdapter(letters, this);
        setItemDecoration(DEFAULT_DIVIDER, 1);
        return adapter;
    }

    private void getHistoryLetter(int type) {
        int userId = SharedPreferencesUtils.getInt("user_id");
        showDialog();
        RequestManager.creditRecord(userId, type, pageIndex, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                JSONArray jsonArray;
                // A missing or non-array creditRecords field is treated as an empty array, so Gson
                // parses "[]" into an empty list rather than failing.
                if (object.optJSONArray("creditRecords") == null) {
                    jsonArray = new JSONArray();
                } else {
                    jsonArray = object.optJSONArray("creditRecords");
                }
                List<HistoryLetter> historyLetters = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<HistoryLetter>>() {
                }.getType());
                if (historyLetters != null) {
                    // On a later page, e.g. pageIndex 3, an empty result shows the no-more text,
                    // steps back to 2 and returns with the list untouched; on page 1 it shows the
                    // no-records text and falls through, so the clear below removes stale rows.
                    if (historyLetters.size() <= 0) {
                        if (pageIndex != 1) {
                            setLoadMoreText("没有更多了");
                            pageIndex--;
                            return;
                        } else {
                            setLoadMoreText("暂无记录");
                        }

                    }
                    if (pageIndex == 1) {
                        letters.clear();
                    }
                    letters.addAll(historyLetters);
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
                if (pageIndex != 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        getHistoryLetter(type);
    }

    @Override
    protected void loadMore() {
        // Raised before the request; an empty or failed response lowers it again.
        pageIndex++;
        getHistoryLetter(type);
    }
}
