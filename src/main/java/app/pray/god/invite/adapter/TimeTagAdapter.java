/*
 * RecyclerView adapter for the duration tags on the wish screen, sharing the time-row layout with
 * TimeGiveBackAdapter. The adapter's selected index and label flag are copied into each holder
 * before the base bind. bind then shows the tag name, toggles the label and picks the checked or
 * the plain background.
 */
package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 功能描述: 时间选择
 */
public class TimeTagAdapter extends BaseListAdapter {

    /**
     * Index of the highlighted tag; only rows bound after a change pick up the new value.
     */
    public int selectedPosition;
    /**
     * Applies to every row alike, and when true each row shows its label view.
     */
    public boolean showLabel;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TimeTagHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (TimeTagHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
            // Copied on each bind so a recycled holder never keeps a stale flag or index.
            viewHolder.showLabel = showLabel;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeTagHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (TimeTagHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
            viewHolder.showLabel = showLabel;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_pray_time, parent, false);
        return new TimeTagHolder(view);
    }

    public static class TimeTagHolder extends BaseViewHolder {

        public TextView labelText;
        public TextView timeText;
        public boolean showLabel;
        public int selectedPosition;

        public TimeTagHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_label);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(Object data, int position) {
            // Items must be wish-info pay tags; the tag name is set with an empty default.
            DTOGodWishInfoData.DTOPayTag payTag = (DTOGodWishInfoData.DTOPayTag) data;
            setText(timeText, payTag.getPayTagName(), "");
            labelText.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            // Only the row whose position equals selectedPosition gets the checked shape, so an
            // index of 0 highlights the first tag.
            if (selectedPosition == position) {
                // 选中状态
                itemView.setBackgroundResource(R.drawable.pray_shape_bg_time_checked);
            } else {
                itemView.setBackgroundResource(R.drawable.pray_shape_bg_time);
            }
        }
    }
}
