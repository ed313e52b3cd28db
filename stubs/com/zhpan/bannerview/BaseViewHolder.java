// Stand-in for zhpan's BannerViewPager (see BannerViewPager.java): the holder of one page.
package com.zhpan.bannerview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = itemView.findViewById(viewId);
        view.setImageResource(resId);
    }
}
