/*
 * Drives the feedback photo grid. Each PhotoInfo either shows a picked image with a delete button,
 * or, when its path is the marker "default", shows the add-photo tile with no delete button.
 * Deleting removes the item from mData, the same list the caller passed in, and redraws the grid.
 * When the list is full at five entries with no trailing add tile, one is appended first so the
 * tile comes back.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.belteria.bike.R;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.adapter.util.ViewHolder;
import com.xilada.xldutils.view.RoundAngleImageView;

import java.util.ArrayList;

public class FedBackAdapter extends BaseRecyclerAdapter<PhotoInfo> {

    private ArrayList<PhotoInfo> mData = new ArrayList<>();
    private Context context;


    public FedBackAdapter(ArrayList<PhotoInfo> mData, Context context) {
        super(mData, R.layout.item_feedback_photo, context);
        this.context = context;
        this.mData = mData;
    }

    @Override
    public void onBind(final int position, PhotoInfo photoInfo, ViewHolder holder) {
        if (TextUtils.equals("default", photoInfo.getPhotoPath())) {
            holder.setVisibility(R.id.iv_delete, View.GONE);
            Glide.with(context)
                    .load(R.mipmap.icon_photo_add)
                    .centerCrop()
                    .into((RoundAngleImageView) holder.bind(R.id.iv_head_img));
            holder.bind(R.id.iv_head_img).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_photo_add));
        } else {
            holder.setVisibility(R.id.iv_delete, View.VISIBLE);
            Glide.with(context)
                    .load(photoInfo.getPhotoPath())
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .centerCrop()
                    .into((RoundAngleImageView) holder.bind(R.id.iv_head_img));
        }

        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: five real photos and delete index 1: the add tile is appended (size 6),
                // index 1 is removed, leaving four photos plus the add tile.
                if (mData.size() == 5) {
                    if (!TextUtils.equals("default", mData.get(4).getPhotoPath())) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath("default");
                        mData.add(photoInfo);
                    }
                }
                // Removal comes after the append, so position still points at the same photo.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });
    }
}
