/*
 * Holds the data for one calendar-list row: the festival and constellation lists, the pray section
 * that CalendarCategoryHolder reads, and a position int.
 */
package app.calendar.ui.model;

import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean;

import java.util.List;

/**
 * 类描述：日历页列表数据
 */
public class CalendarTabData {

    public List<CalendarTabBean.CalendarFestivalBean> festivals;
    public List<CalendarTabBean.Constellation> constellations;
    public CalendarTabBean.DTOPray pray;

    public int position;
}
