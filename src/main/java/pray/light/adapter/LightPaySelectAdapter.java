/*
 * Adapter for the payment option list. Each row shows one payment config's tag name and is drawn
 * checked or unchecked depending on whether its position equals the selected index. The index is
 * kept on the adapter and copied into each holder at bind time, and the holder's bindData reads
 * that copy rather than the adapter.
 */
package pray.light.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightPayConfig;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 支付选择适配器
 */
public class LightPaySelectAdapter extends BaseListAdapter {

    /**
     * Position of the highlighted option. Assigning it does not redraw anything by itself; rows
     * already bound keep their old copy until they are bound again.
     */
    public int selectedIndex;

    /**
     * Copies selectedIndex into the holder before delegating to the base adapter, so the holder's
     * bindData compares against the current value. For example, with selectedIndex 1, row 1 is
     * drawn checked and rows 0 and 2 unchecked.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        LightPaySelectViewHolder viewHolder = (LightPaySelectViewHolder) holder;
        if (null != viewHolder) {
            viewHolder.selectedIndex = selectedIndex;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    /**
     * Same copy-then-delegate step for the RecyclerView.ViewHolder overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LightPaySelectViewHolder viewHolder = (LightPaySelectViewHolder) holder;
        if (null != viewHolder) {
            viewHolder.selectedIndex = selectedIndex;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_light_pay_select, parent, false);
        return new LightPaySelectViewHolder(view);
    }

    public static class LightPaySelectViewHolder extends BaseViewHolder {

        public TextView payView;

        /**
         * Per-holder copy of the adapter's selected index, refreshed on every bind.
         */
        public int selectedIndex;

        public LightPaySelectViewHolder(@NonNull View itemView) {
            super(itemView);
            payView = itemView.findViewById(R.id.tv_pay);
        }

        @Override
        public void bindData(Object itemData, int itemPosition) {
            DTOLightPayConfig data = (DTOLightPayConfig) itemData;
            // Both branches set the background and the text color, so a recycled row never keeps
            // the other state's look.
            if (selectedIndex == itemPosition) {
                payView.setBackgroundResource(R.drawable.pray_shape_light_text_bg_checked);
                payView.setTextColor(Color.parseColor("#ffffbe54"));
            } else {
                payView.setBackgroundResource(R.drawable.pray_shape_light_text_bg);
                payView.setTextColor(Color.parseColor("#bf994812"));
            }
            setTextOrDefault(payView, data.getPayTagName(), "");
        }
    }
}
