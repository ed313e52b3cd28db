/*
 * Implements NewsCardHolder.NewsHostCallback and keeps a reference to the hosting
 * CalendarTabFragment; it adds no methods of its own.
 */
package app.calendar;

import app.calendar.holder.NewsCardHolder;

// 新闻卡片宿主回调
public class ConstellationCallback implements NewsCardHolder.NewsHostCallback {

    public final CalendarTabFragment host;

    public ConstellationCallback(CalendarTabFragment host) {
        this.host = host;
    }

}
