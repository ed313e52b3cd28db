/*
 * Displays the user's order history as a RecyclerView list. The adapter inflates one order row per
 * item, and each holder looks up its text views once. On bind, the holder casts the item it is
 * handed and copies the title, source, payment time, price and payment type into the row.
 */
package app.pray.ranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOOrderHistory;

/**
 * 我的订单
 **/
public class OrderHistoryAdapter extends BaseListAdapter {

    /**
     * Every view type gets the same row layout, since viewType is never read. Inflating with
     * attachToRoot false leaves it to RecyclerView to attach the row to the parent.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHistoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pray_view_holder_order_history, parent, false)
        );
    }

    public static class OrderHistoryViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView payStatusView;
        public TextView payContentView;
        public TextView payTimeView;
        public TextView priceView;
        public TextView payTypeView;

        /**
         * The views are looked up once here, so binding a recycled row later does no view
         * searches.
         */
        public OrderHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.payStatusView = itemView.findViewById(R.id.tv_pay_status);
            this.payContentView = itemView.findViewById(R.id.tv_pay_content);
            this.payTimeView = itemView.findViewById(R.id.tv_pay_time);
            this.priceView = itemView.findViewById(R.id.tv_price);
            this.payTypeView = itemView.findViewById(R.id.tv_pay_type);
        }

        @Override
        public void bind(Object data, int position) {
            // The cast requires the list to hold DTOOrderItem objects; any other type throws
            // ClassCastException. A null item skips every update and leaves the row as it was. The
            // price is turned to text with String.valueOf, with no currency formatting.
            DTOOrderHistory.DTOOrderItem dtlOrderItem = (DTOOrderHistory.DTOOrderItem) data;
            if (dtlOrderItem != null) {
                // 标题
                this.setText(this.titleView, dtlOrderItem.getTitle(), "");
                // 来源
                this.setText(this.payContentView, dtlOrderItem.getFrom(), "");
                // 支付时间
                this.setText(this.payTimeView, dtlOrderItem.getPayTime(), "");
                // 金额
                this.setText(this.priceView, String.valueOf(dtlOrderItem.getPrice()), "");
                // 支付方式
                this.setText(this.payTypeView, dtlOrderItem.getPayType(), "");
            }
        }
    }
}
