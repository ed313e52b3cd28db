package app.core.base.about;

import android.view.View;

import com.lanberia.library_base.about.AboutActivity;

import app.lib.weather.api.WeatherApi;
import app.update.dialog.UpdateCheckCallback;

/** The version row checks for an update: the update dialog, or "已是最新版本". */
public class VersionClickListener implements View.OnClickListener {

    private final AboutActivity activity;

    public VersionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherApi.instance.checkUpdate().enqueue(new UpdateCheckCallback(activity, false));
    }
}
