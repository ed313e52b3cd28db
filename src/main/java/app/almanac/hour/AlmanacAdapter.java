/*
 * Builds the almanac home list, where each AlmanacItem carries a type code that getItemViewType
 * passes to RecyclerView and onCreateViewHolder maps to a layout and a holder. The info card, the
 * large operation ad slot and the single ad slot each get their own layout. Any other code gets a
 * bare View with an EmptyHolder, so an unknown type still yields a row. Binding is left to the
 * base adapter and to each holder's bind.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.almanac.holder.AdPairHolder;
import app.almanac.holder.SingleAdHolder;

/**
 * 万年历Adapter
 */
public class AlmanacAdapter extends BaseListAdapter {

    @Override
    public int getItemViewType(int position) {
        // A null entry falls back to the base class view type; unless that happens to equal one of
        // the codes below, it gets the empty holder.
        AlmanacItem item = (AlmanacItem) getItem(position);
        if (item != null) {
            return item.type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        AlmanacHolder holder;
        if (AlmanacItem.TYPE_ALMANAC_INFO == viewType) {
            // 万年历信息
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_holder_almanac_info, parent, false);
            holder = new app.almanac.holder.AlmanacHolder(view);
        } else if (AlmanacItem.TYPE_AD_OPERATION_BIG == viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_almanac_operation_big, parent, false);
            holder = new AdPairHolder(view);
        } else if (AlmanacItem.TYPE_AD_SINGLE == viewType) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_holder_ad, parent, false);
            holder = new SingleAdHolder(view);
        } else {
            // 空布局
            view = new View(parent.getContext());
            holder = new EmptyHolder(this, view);
        }
        return holder;
    }

    /**
     * 万年历 item
     */
    public static class AlmanacItem {
        /**
         * These codes double as RecyclerView view types, so they must stay distinct from one
         * another.
         */
        public static final int TYPE_ALMANAC_INFO = 1001;
        public static final int TYPE_AD_OPERATION_BIG = 1002;

        public static final int TYPE_AD_SINGLE = 1005;

        public int type;


    }

    // 子类均需要继承
    public static abstract class AlmanacHolder extends BaseViewHolder {

        public AlmanacHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
