/*
 * Binds notices to item_notice_list rows: title, creation date and an image loaded with Glide from
 * the notice's URL.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belteria.bike.R;
import com.belteria.bike.menu.model.Notice;
import com.xilada.xldutils.adapter.HeaderAndFooterRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;

import java.util.List;

public class NoticeAdapter extends HeaderAndFooterRecyclerAdapter<Notice> {
    public NoticeAdapter(List<Notice> mData, Context context) {
        super(mData, R.layout.item_notice_list, context);
    }

    @Override
    public void onBind(int position, Notice message, ViewHolder holder) {
        holder.setText(R.id.tv_content, message.getTitle());
        holder.setText(R.id.tv_time, message.getCreateDate());
        ImageView image = holder.bind(R.id.image);
        // Loaded as a bitmap; default_plat is shown while loading and stays in place if loading
        // fails.
        Glide.with(mContext)
                .load(message.getImgUrl())
                .asBitmap()
                .placeholder(R.mipmap.default_plat)
                .error(R.mipmap.default_plat)
                .into(image);
    }
}
