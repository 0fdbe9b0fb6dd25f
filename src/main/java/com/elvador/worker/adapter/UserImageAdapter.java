/*
 * Binds a list of UserViewInfo entries to rows built from the item_image layout. Glide loads each
 * entry's URL into the row's image view.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvador.worker.R;
import com.elvador.worker.bean.UserViewInfo;

public class UserImageAdapter extends BaseQuickAdapter<UserViewInfo, BaseViewHolder> {
    private Context context;

    public UserImageAdapter(Context context) {
        super(R.layout.item_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserViewInfo item) {
        ImageView imageView = helper.getView(R.id.iv);
        // Glide is tied to the context passed to the constructor, and ic_no is shown until the
        // image loads.
        Glide
                .with(context)
                .load(item.getUrl())
                .placeholder(R.mipmap.ic_no)
                .into(imageView);
        // Remember the URL on the view itself
        helper.getView(R.id.iv).setTag(R.id.iv, item.getUrl());

    }
}
