/*
 * Data of the Douyin CPS grid: an optional top banner image and a list of entries, each with a
 * title, an icon and the target a tap leads to. Fields are private with getters only, so outside
 * code reads them but never sets them.
 */
package com.lanberia.library.ad.adapi.douyin.dto;

import java.util.List;

/** 抖音 CPS 宫格：顶部横幅与入口列表 */
public class DTODouYinCpsGrid {
    private List<DTODouYinCpsGridItem> list;
    private DTOTopBanner topBanner;

    public List<DTODouYinCpsGridItem> getList() {
        return list;
    }

    public DTOTopBanner getTopBanner() {
        return topBanner;
    }

    public static class DTOTopBanner {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /** 宫格入口：jumpType 1 打开 h5，2 打开 deeplink */
    public static class DTODouYinCpsGridItem {
        private String title;
        private String icon;
        private int jumpType;
        private DTOStations stations;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getJumpType() {
            return jumpType;
        }

        public DTOStations getStations() {
            return stations;
        }
    }

    /**
     * The two possible targets of an entry; the entry's jumpType picks which one applies.
     */
    public static class DTOStations {
        private String h5;
        private String deeplink;

        public String getH5() {
            return h5;
        }

        public String getDeeplink() {
            return deeplink;
        }
    }
}
