package app.calendar.base;

import app.main.base.ui.adapter.BaseAdapter;

/**
 * 日历列表基础类
 */
public class CalendarBaseAdapter extends BaseAdapter {

}
