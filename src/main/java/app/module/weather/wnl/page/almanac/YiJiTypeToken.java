package app.module.weather.wnl.page.almanac;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.lanberia.library_weather.wnl.module.almanac.bean.YiJiBean;

import java.util.List;

/**
 * The Gson type of the yi/ji category list.
 */
public class YiJiTypeToken extends TypeToken<List<YiJiBean>> {

    public YiJiTypeToken(Activity activity) {
        super();
    }
}
