/*
 * getApi creates the calendar service on its first call and reuses it afterwards through the
 * static CalendarApiService.Holder.instance field.
 */
package app.notes.notepad.net;

import app.network.RetrofitFactory;
import app.weather.api.CalendarApiService;

/** Hands out the app's RxJava service ({@link CalendarApiService}, kept in its {@code Holder.instance}) as {@code ApiManager.getInstance().getApi()}. */
public final class NotepadApiClient {

    private NotepadApiClient() {
    }

    public static final class ApiManager {

        private static final ApiManager INSTANCE = new ApiManager();

        private ApiManager() {
        }

        public static ApiManager getInstance() {
            return INSTANCE;
        }

        public CalendarApiService getApi() {
            if (CalendarApiService.Holder.instance == null) {
                // RetrofitFactory.create adds the missing trailing slash to this base URL, and its
                // client can redirect every request at send time.
                CalendarApiService.Holder.instance = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar-app.example");
            }
            return CalendarApiService.Holder.instance;
        }
    }
}
