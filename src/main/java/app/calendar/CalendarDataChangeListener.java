/*
 * Handles a picked date by storing its AlmanacData in CalendarDateCache and then announcing a
 * CalendarRefreshEvent with code 2 on the shared RxBus.
 */
package app.calendar;

import app.bus.RxBus;
import weather.data.AlmanacData;
import weather.picker.DatePickerHelper;
import app.calendar.event.CalendarRefreshEvent;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * 选择日期后保存数据并发送刷新事件
 */
public class CalendarDataChangeListener implements DatePickerHelper.ShareCallback {
    public CalendarDataChangeListener(CalendarTabFragment host) {
    }

    @Override
    public void onShare(AlmanacData result) {
        // Saved first, so a subscriber that reads the cache as soon as the event arrives gets this
        // result.
        CalendarDateCache.getInstance().save(result);

        RxBus bus = RxBus.getInstance();
        CalendarRefreshEvent event = new CalendarRefreshEvent(2);
        PublishSubject<Object> subject = bus.subject;
        // With no subject on the bus the event is dropped.
        if (subject != null) {
            subject.onNext(event);
        }
    }
}
