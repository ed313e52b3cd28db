/*
 * Holds the calendar tab's data as read-only values: a top-level object whose lists and pray block
 * nest the static classes below. No class here has setters or a constructor that takes values, so
 * fields get values only through reflection-based filling or Java deserialization. Each field
 * stays null, or 0, when its key is absent. Every nested class is Serializable too, which Java
 * serialization of the outer object needs in order to reach its fields.
 */
package com.lanberia.library_weather.wnl.module.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The calendar tab feed: the constellations of the day, the pray cards and the coming festivals.
 */
public class CalendarTabBean implements Serializable {
    /**
     * Null, not empty, when the input has no such list, so callers must check it before iterating.
     */
    private List<Constellation> constellationList;
    /**
     * Typed Object, so nothing here fixes its shape. Java serialization of the whole bean succeeds
     * only if the value held here, when not null, is itself Serializable.
     */
    private Object weatherFifteen;
    private DTOPray pray;
    private List<CalendarFestivalBean> festivalList;

    public List<Constellation> getConstellationList() {
        return constellationList;
    }

    public Object getWeatherFifteen() {
        return weatherFifteen;
    }

    public DTOPray getPray() {
        return pray;
    }

    public List<CalendarFestivalBean> getFestivalList() {
        return festivalList;
    }

    /**
     * Has the same fields as FestivalListBean.FestivalListItem, except that the holiday count is
     * named holidayNums here and holidayNumbers there. Input keyed for one type therefore leaves
     * that field null in the other.
     */
    public static class CalendarFestivalBean implements Serializable {
        private String festival;
        private long date;
        private int distance;
        private String holidayNums;
        private String url;

        public String getFestival() {
            return festival;
        }

        public long getDate() {
            return date;
        }

        public int getDistance() {
            return distance;
        }

        public String getHolidayNums() {
            return holidayNums;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Constellation implements Serializable {
        private String name;
        private String desc;
        private String friend;
        private String luckNumber;
        private String luckColor;
        /**
         * ConstellationStarView clamps any score to 0..5, so a star of 7 passed to it draws five
         * filled stars and -1 draws none.
         */
        private int star;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getFriend() {
            return friend;
        }

        public String getLuckNumber() {
            return luckNumber;
        }

        public String getLuckColor() {
            return luckColor;
        }

        public int getStar() {
            return star;
        }
    }

    public static class DTOPray implements Serializable {
        private List<DTOCategory> category;
        private List<DTOModule> moduleList;

        public List<DTOCategory> getCategory() {
            return category;
        }

        public List<DTOModule> getModuleList() {
            return moduleList;
        }
    }

    /**
     * Shares godLightType, godStatus, godLightCode and wishInfo with DTOModule, and carries a
     * label and a description where DTOModule has only a title.
     */
    public static class DTOCategory implements Serializable {
        private String imageUrl;
        private String label;
        private String description;
        private String godLightType;
        private int godStatus;
        private String godLightCode;
        private DTOWishInfo wishInfo;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getGodLightType() {
            return godLightType;
        }

        public int getGodStatus() {
            return godStatus;
        }

        public String getGodLightCode() {
            return godLightCode;
        }

        public DTOWishInfo getWishInfo() {
            return wishInfo;
        }
    }

    public static class DTOModule implements Serializable {
        private String imageUrl;
        private String title;
        private String godLightType;
        private int godStatus;
        private String godLightCode;
        private DTOWishInfo wishInfo;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getGodLightType() {
            return godLightType;
        }

        public int getGodStatus() {
            return godStatus;
        }

        public String getGodLightCode() {
            return godLightCode;
        }

        public DTOWishInfo getWishInfo() {
            return wishInfo;
        }
    }

    /**
     * wishId is 0 when no id was given, since an int field cannot be null.
     */
    public static class DTOWishInfo implements Serializable {
        private int wishId;

        public int getWishId() {
            return wishId;
        }
    }
}
