/*
 * Fills item_platform_announcement rows from platform announcement models for a list-based view,
 * copying title, content and creation date into their text views.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.PlatformAnnouncementModel;
import com.xilada.xldutils.adapter.ListAdapter;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.List;

/**
 * Class Description: 平台公告的适配器
 */
public class PlatformAnnouncementAdapter extends ListAdapter<PlatformAnnouncementModel> {

    public PlatformAnnouncementAdapter(Context context, List<PlatformAnnouncementModel> data) {
        super(context, data, R.layout.item_platform_announcement);
    }

    @Override
    protected void onBind(int position, PlatformAnnouncementModel data, ViewHolder holderHelper) {
        // Each value is set exactly as the model returns it; no date or text formatting happens
        // here.
        holderHelper.setText(R.id.tv_title, data.getTitle());
        holderHelper.setText(R.id.tv_content, data.getContent());
        holderHelper.setText(R.id.tv_time, data.getCreateDate());
    }
}
