/*
 * Groups one day's explanation entries into eleven lists, one per section, each holding
 * ModernEntry label/desc pairs. Two nested types are declared: ModernItem with key and value, and
 * ModernEntry with label and desc. The outer class stores lists of ModernEntry only.
 */
package com.lanberia.library_weather.wnl.core.db.mdoel.api;

import java.util.List;

/**
 * Explanations of a day's almanac terms, section by section.
 */
public class ApiModernModel {

    /**
     * Every list is null until set, not empty. The setter keeps the given list, so anything a
     * caller adds to it later also appears through the getter.
     */
    private List<ModernEntry> yi;
    private List<ModernEntry> ji;
    private List<ModernEntry> chongSha;
    private List<ModernEntry> zhiShen;
    private List<ModernEntry> wuXing;
    private List<ModernEntry> jiShen;
    private List<ModernEntry> xiongShen;
    private List<ModernEntry> taiShen;
    private List<ModernEntry> pengZu;
    private List<ModernEntry> jianChu;
    private List<ModernEntry> xingXiu;

    public List<ModernEntry> getYi() {
        return yi;
    }

    public void setYi(List<ModernEntry> yi) {
        this.yi = yi;
    }

    public List<ModernEntry> getJi() {
        return ji;
    }

    public void setJi(List<ModernEntry> ji) {
        this.ji = ji;
    }

    public List<ModernEntry> getChongSha() {
        return chongSha;
    }

    public void setChongSha(List<ModernEntry> chongSha) {
        this.chongSha = chongSha;
    }

    public List<ModernEntry> getZhiShen() {
        return zhiShen;
    }

    public void setZhiShen(List<ModernEntry> zhiShen) {
        this.zhiShen = zhiShen;
    }

    public List<ModernEntry> getWuXing() {
        return wuXing;
    }

    public void setWuXing(List<ModernEntry> wuXing) {
        this.wuXing = wuXing;
    }

    public List<ModernEntry> getJiShen() {
        return jiShen;
    }

    public void setJiShen(List<ModernEntry> jiShen) {
        this.jiShen = jiShen;
    }

    public List<ModernEntry> getXiongShen() {
        return xiongShen;
    }

    public void setXiongShen(List<ModernEntry> xiongShen) {
        this.xiongShen = xiongShen;
    }

    public List<ModernEntry> getTaiShen() {
        return taiShen;
    }

    public void setTaiShen(List<ModernEntry> taiShen) {
        this.taiShen = taiShen;
    }

    public List<ModernEntry> getPengZu() {
        return pengZu;
    }

    public void setPengZu(List<ModernEntry> pengZu) {
        this.pengZu = pengZu;
    }

    public List<ModernEntry> getJianChu() {
        return jianChu;
    }

    public void setJianChu(List<ModernEntry> jianChu) {
        this.jianChu = jianChu;
    }

    public List<ModernEntry> getXingXiu() {
        return xingXiu;
    }

    public void setXingXiu(List<ModernEntry> xingXiu) {
        this.xingXiu = xingXiu;
    }

    /** A term and its explanation, as the glossary gives it. */
    public static class ModernItem {
        /**
         * Public fields with no accessors; both are null on a new instance.
         */
        public String key;
        public String value;
    }

    /** A term and its explanation, as the page shows it. */
    public static class ModernEntry {
        /**
         * Public fields, both null on a new instance. Nothing here requires desc to be present
         * when label is set.
         */
        public String label;
        public String desc;
    }
}
