/*
 * Holds the VIP page's data as Gson reads it from the server. It has private fields, snake_case
 * keys mapped through SerializedName, and getters only. VipActivity picks from product and payment
 * with its selected indices, puts a product's presentPrice on the pay button, and sends its id and
 * a payment's type in the order body. VipProduct orders top products ahead of the rest through
 * compareTo.
 */
package com.lanberia.library_weather.vip.bean;

import com.google.gson.annotations.SerializedName;
import com.lanberia.library_base.http.data.BaseDTO;

import java.util.List;

/**
 * The VIP page's data: products, payment channels, the service WeChat id and the agreement and
 * problem page URLs.
 */
public class VipProductBean extends BaseDTO {

    /**
     * Null when the key is missing; VipActivity reads both lists through getOrNull.
     */
    private List<VipProduct> product;
    private List<VipPayment> payment;
    @SerializedName("service_wechat")
    private String serviceWechat;
    /**
     * URLs of the agreement page (service) and the problem page.
     */
    private String service;
    private String problem;

    public List<VipProduct> getProduct() {
        return product;
    }

    public List<VipPayment> getPayment() {
        return payment;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }

    public String getService() {
        return service;
    }

    public String getProblem() {
        return problem;
    }

    /** One product; top products (isTop 1) come first and take a whole row. */
    public static class VipProduct extends BaseDTO implements Comparable<VipProduct> {
        private String id;
        /**
         * 1 marks a top product; compareTo sorts on this value alone.
         */
        @SerializedName("is_top")
        private int isTop;
        @SerializedName("is_select")
        private int isSelect;
        /**
         * Prices stay strings and are shown as sent, after the ¥ on the pay button.
         */
        @SerializedName("present_price")
        private String presentPrice;
        @SerializedName("original_price")
        private String originalPrice;
        @SerializedName("top_name")
        private String topName;
        @SerializedName("top_desc")
        private String topDesc;
        @SerializedName("days_text")
        private String daysText;
        private String name;

        public String getId() {
            return id;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public String getPresentPrice() {
            return presentPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getTopName() {
            return topName;
        }

        public String getTopDesc() {
            return topDesc;
        }

        public String getDaysText() {
            return daysText;
        }

        public String getName() {
            return name;
        }

        @Override
        public int compareTo(VipProduct other) {
            // The arguments are reversed so that a higher isTop comes first: for a top product (1)
            // against a plain one (0), compare(0, 1) is -1. Equal isTop values compare as 0, so a
            // stable sort keeps the server's order among them.
            return Integer.compare(other.isTop, isTop);
        }
    }

    /** One payment channel. */
    public static class VipPayment extends BaseDTO {
        /**
         * The value buy sends as payment in the order body.
         */
        private String type;
        private String img;
        private String text;

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }
    }
}
