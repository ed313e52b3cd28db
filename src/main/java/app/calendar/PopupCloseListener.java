/*
 * Click handler for a popup's close button: it clears the popup flag through WeatherIcons, then
 * dismisses the PopupWindow passed to the constructor.
 */
package app.calendar;

import android.view.View;
import android.widget.PopupWindow;

import app.tools.common.helper.WeatherIcons;

/**
 * 弹窗关闭按钮监听
 */
public class PopupCloseListener implements View.OnClickListener {

    public final PopupWindow popupWindow;

    public PopupCloseListener(CalendarTabFragment host, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        WeatherIcons.clearPopupFlag();
        popupWindow.dismiss();
    }
}
