/*
 * Shows a row of index labels taken from ModernItem titles and dims every row except the one at
 * selectedIndex. Just before the base class binds a holder, the adapter copies selectedIndex into
 * it. IndexHolder.bind then compares its own position against that copy to pick full or half
 * opacity.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 索引列表，当前选中项不透明
 */
public class IndexAdapter extends BaseListAdapter {

    // 当前选中位置
    public int selectedIndex;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_holder_modern_index, parent, false);
        return new IndexHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Both bind overloads make the same copy, so the holder sees the current selection
        // whichever one the base adapter goes through; a new selectedIndex only shows once rows
        // are rebound.
        IndexHolder indexHolder = (IndexHolder) holder;
        indexHolder.selected = selectedIndex;
        super.onBindViewHolder(indexHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexHolder indexHolder = (IndexHolder) holder;
        indexHolder.selected = selectedIndex;
        super.onBindViewHolder(indexHolder, position);
    }

    public static class IndexHolder extends BaseViewHolder {

        public TextView labelView;
        // 选中
        public int selected;
        public RelativeLayout indexLayout;

        public IndexHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            indexLayout = itemView.findViewById(R.id.rel_index);
        }

        @Override
        public void bind(Object data, int position) {
            ModernAlmanacAdapter.ModernItem item = (ModernAlmanacAdapter.ModernItem) data;
            setText(labelView, item.title, "");

            // 选中的透明度不同
            if (position == selected) {
                indexLayout.setAlpha(1F);
            } else {
                indexLayout.setAlpha(0.5f);
            }
        }
    }

}
