/*
 * Click handler for a popup option: it records the type with WeatherIcons.setPopupType(0, 1,
 * null), then dismisses the PopupWindow it was built with.
 */
package app.calendar;

import android.view.View;
import android.widget.PopupWindow;

import app.tools.common.helper.WeatherIcons;

/**
 * 弹窗选项点击监听(类型1)，点击后关闭弹窗
 */
public class PopupTypeOneListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public PopupTypeOneListener(CalendarTabFragment host, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        WeatherIcons.setPopupType(0, 1, null);
        popupWindow.dismiss();
    }
}
