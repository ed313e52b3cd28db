/*
 * Click handler for another popup option: it calls WeatherIcons.setPopupType(0, 2, null) and then
 * dismisses the PopupWindow given to the constructor.
 */
package app.calendar;

import android.view.View;
import android.widget.PopupWindow;

import app.tools.common.helper.WeatherIcons;

/**
 * 弹窗选项点击监听(类型2)，点击后关闭弹窗
 */
public class PopupTypeTwoListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public PopupTypeTwoListener(CalendarTabFragment host, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        WeatherIcons.setPopupType(0, 2, null);
        popupWindow.dismiss();
    }
}
