/*
 * Turns the checked radio button on the create screen into a numeric festival type code, then has
 * the screen refresh its UI for that type.
 */
package app.festival.user;

import android.widget.RadioGroup;

import com.lanberia.notepad.R;
import com.lanberia.notepad.module.festival.ui.UserFestivalCreateActivity;

public class FestivalTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final UserFestivalCreateActivity activity;

    public FestivalTypeListener(UserFestivalCreateActivity t) {
        this.activity = t;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Birthday gives 0, memory gives 1 and countdown gives 2; any other id keeps the previous
        // type but still triggers the refresh.
        if (i == R.id.rb_birthday) {
            this.activity.festivalType = 0;
        } else if (i == R.id.rb_countdown) {
            this.activity.festivalType = 2;
        } else if (i == R.id.rb_memory) {
            this.activity.festivalType = 1;
        }
        UserFestivalCreateActivity.refreshUi(this.activity);
    }
}
