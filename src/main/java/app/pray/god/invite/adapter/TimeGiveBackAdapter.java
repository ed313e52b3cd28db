/*
 * RecyclerView adapter for a row of duration choices built from give-back pay configs. The
 * selected index is copied into each holder before the base bind. bind then shows the tag name and
 * picks the checked or the plain background.
 */
package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodGiveBackData;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 功能描述: 时间选择
 */
public class TimeGiveBackAdapter extends BaseListAdapter {

    /**
     * Index of the highlighted row, 0 unless set. A new value shows only once rows are bound
     * again.
     */
    public int selectedPosition;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TimeGiveBackHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (TimeGiveBackHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
            // The label flag is forced off on every bind, so the label never shows here, unlike
            // TimeTagAdapter, which passes its own flag through.
            viewHolder.showLabel = false;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeGiveBackHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (TimeGiveBackHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
            viewHolder.showLabel = false;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_pray_time, parent, false);
        return new TimeGiveBackHolder(view);
    }

    public static class TimeGiveBackHolder extends BaseViewHolder {

        public TextView labelText;
        public TextView timeText;
        public boolean showLabel;
        public int selectedPosition;

        public TimeGiveBackHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.tv_label);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bind(Object data, int position) {
            // Each item must be a DTOGodGiveBackData pay config; a null item fails at the getter
            // call.
            DTOGodGiveBackData.DTOPayConfig payConfig = (DTOGodGiveBackData.DTOPayConfig) data;
            setText(timeText, payConfig.getPayTagName(), "");
            labelText.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            // With selectedPosition 2, row 2 gets the checked shape and every other row the plain
            // one, so one row is highlighted while the index is in range.
            if (selectedPosition == position) {
                // 选中状态
                itemView.setBackgroundResource(R.drawable.pray_shape_bg_time_checked);
            } else {
                itemView.setBackgroundResource(R.drawable.pray_shape_bg_time);
            }
        }
    }
}
