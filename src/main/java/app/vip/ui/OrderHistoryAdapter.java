/*
 * Lists past orders: the adapter inflates one order-history row per item, and its holder fills six
 * text views from an OrderHistoryBean.OrderItem. The order number, pay time, pay method and total
 * each get a Chinese label in front of the value.
 */
package app.vip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.vip.bean.OrderHistoryBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

public class OrderHistoryAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_order_history, parent, false);
        return new OrderHistoryHolder(itemView);
    }

    /**
     * Looks up its text views once in the constructor, so each bind only sets text on recycled
     * rows.
     */
    public static class OrderHistoryHolder extends BaseViewHolder {

        public TextView orderName;

        public TextView orderStatus;

        public TextView payTime;

        public TextView payType;

        public TextView payResult;

        public TextView orderId;

        public OrderHistoryHolder(@NonNull View itemView) {
            super(itemView);
            orderName = itemView.findViewById(R.id.tv_order_name);
            orderStatus = itemView.findViewById(R.id.tv_order_status);
            payTime = itemView.findViewById(R.id.tv_order_pay_time);
            payType = itemView.findViewById(R.id.tv_pay_type);
            payResult = itemView.findViewById(R.id.tv_pay_result);
            orderId = itemView.findViewById(R.id.tv_order_id);
        }

        @Override
        public void bind(Object item, int position) {
            // Items must be OrderItem instances, since any other type throws ClassCastException; a
            // null item leaves the row showing whatever a previous bind set.
            OrderHistoryBean.OrderItem orderNameBean = (OrderHistoryBean.OrderItem) item;
            if (orderNameBean != null) {
                setText(orderName, orderNameBean.getName(), "");
                setText(orderStatus, orderNameBean.getStatusText(), "");
                // The label is concatenated before setText, so this string is never null; a
                // missing order number shows as the label followed by the text null, not the empty
                // fallback.
                setText(orderId, "订单号：" + orderNameBean.getOrderNo(), "");
                setText(payTime, "支付时间：" + orderNameBean.getPayTime(), "");
                setText(payType, "支付方式：" + orderNameBean.getPayType(), "");
                setText(payResult, "共计：¥" + orderNameBean.getPayMoney(), "");
            }
        }
    }
}
