/*
 * Lists system messages for the saved user. onCreateView sets up a vertical RecyclerView with a
 * NoticeAdapter over the shared list, then onActivityCreated requests that user's messages, parses
 * the messages array with Gson and refills the list. Request errors appear as a toast only while
 * an activity is attached.
 */
package com.belteria.bike.menu.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.NoticeAdapter;
import com.belteria.bike.menu.model.Notice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息中心：系统消息
 */
public class MessageSystemMessageFragment extends BaseFragment {

    /**
     * The same list object the adapter was built with; it is only cleared and refilled, never
     * reassigned.
     */
    private List<Notice> notices = new ArrayList<>();
    private NoticeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_system_message, container, false);
        // A RecyclerView lays out no rows without a layout manager; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeAdapter(notices, getActivity());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user id comes from the user_id preference, so it must be saved before this page
        // opens.
        RequestManager.systemMessage(SharedPreferencesUtils.getInt("user_id"), new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                List<Notice> list = new Gson().fromJson(response.getJsonObject().optJSONArray("messages").toString(),
                        new TypeToken<List<Notice>>() {
                        }.getType());
                // Clearing before adding makes a repeated response replace the old messages
                // instead of appending duplicates.
                notices.clear();
                notices.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                if (getActivity() != null) {
                    Toast.create(getActivity()).show(e);
                }
            }
        });
    }
}
