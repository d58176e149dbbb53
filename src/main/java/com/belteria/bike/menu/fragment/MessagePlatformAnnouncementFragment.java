/*
 * Lists platform announcements. onCreateView builds a ListView with an adapter over the shared
 * list, then onActivityCreated, which runs once the view exists, requests the announcements,
 * parses them with Gson and refreshes the adapter. Errors show the server message as a toast while
 * the fragment is still attached.
 */
package com.belteria.bike.menu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.menu.adapter.PlatformAnnouncementAdapter;
import com.belteria.bike.menu.model.PlatformAnnouncementModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 消息中心：平台公告
 */
public class MessagePlatformAnnouncementFragment extends BaseFragment {

    /**
     * Created with the fragment and handed to the adapter, so each response replaces its contents
     * in place instead of assigning a new list.
     */
    private List<PlatformAnnouncementModel> announcements = new ArrayList<>();
    private PlatformAnnouncementAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_message_list, container, false);
        adapter = new PlatformAnnouncementAdapter(getActivity(), announcements);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequestManager.platformAnnouncement(new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The TypeToken subclass lets Gson keep the List element type; the announcements
                // array is turned back into text so Gson can parse it.
                List<PlatformAnnouncementModel> list = new Gson().fromJson(response.getJsonObject().optJSONArray("announcements").toString(),
                        new TypeToken<List<PlatformAnnouncementModel>>() {
                        }.getType());
                announcements.clear();
                announcements.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                // getActivity returns null once the fragment is detached, which can happen before
                // the callback arrives.
                if (getActivity() != null) {
                    Toast.create(getActivity()).show(e);
                }
            }
        });
    }
}
