/*
 * Describes one VIP order for the order list. Gson fills its private fields from the server's
 * snake_case keys, and the list reads them only through the getters; the outer class holds nothing
 * of its own.
 */
package com.lanberia.library_weather.vip.bean;

import com.google.gson.annotations.SerializedName;
import com.lanberia.library_base.http.data.BaseDTO;

/**
 * VIP orders; {@code OrderHistoryAdapter} shows {@link OrderItem}s (no screen of the first commit uses it).
 */
public class OrderHistoryBean extends BaseDTO {

    /** One VIP order. */
    public static class OrderItem extends BaseDTO {
        private String name;
        @SerializedName("status_text")
        private String statusText;
        @SerializedName("order_no")
        private String orderNo;
        @SerializedName("pay_time")
        private String payTime;
        /**
         * Payment type and amount are kept as the text the server sends; no parsing or currency
         * formatting happens here.
         */
        @SerializedName("pay_type")
        private String payType;
        @SerializedName("pay_money")
        private String payMoney;

        public String getName() {
            return name;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayMoney() {
            return payMoney;
        }
    }
}
