/*
 * Title bar left-button handler that closes the pay activity by calling finish on the instance
 * captured at construction, with no confirmation or other cleanup.
 */
package app.pray.light;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;

/**
 * Title: TitleBarBackListener
 * <p>
 * Description: 标题栏返回事件侦听器
 * </p>
 */
public class TitleBarBackListener implements TitleBar.LeftButtonClickListener {

    private final PrayLightPayActivity activity;

    public TitleBarBackListener(PrayLightPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
