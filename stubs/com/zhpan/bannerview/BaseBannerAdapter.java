// Stand-in for zhpan's BannerViewPager (see BannerViewPager.java): the page adapter, pages from one layout each.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final List<T> data = new ArrayList<>();
    BannerViewPager.OnPageClickListener pageClickListener;

    /** The layout of a page. */
    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bindData(holder, data.get(position), position, data.size());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && pageClickListener != null) {
                pageClickListener.onPageClick(v, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is always the size of the data, while zhpan's adapter reports a very large count
        // when looping is on and there is more than one page.
        return data.size();
    }

    void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
}
