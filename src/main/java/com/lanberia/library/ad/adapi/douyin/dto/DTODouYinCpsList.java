/*
 * Holds the nested product type of the Douyin CPS product list; the outer class itself carries no
 * fields.
 */
package com.lanberia.library.ad.adapi.douyin.dto;

/** 抖音 CPS 商品列表 */
public class DTODouYinCpsList {

    /** 商品：价格单位为分 */
    public static class DTOProduct {
        private String cover;
        private String title;
        /**
         * price is an int in fen: 1999 means 19.99 yuan, so dividing by 100 gives the display
         * value.
         */
        private int price;
        private int couponPrice;
        private int sales;
        private String detailUrl;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getCouponPrice() {
            return couponPrice;
        }

        public int getSales() {
            return sales;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
