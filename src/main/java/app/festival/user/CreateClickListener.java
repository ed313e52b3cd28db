/*
 * Hands a click on whatever view it is attached to over to the create screen's static date-picker
 * launcher, for the screen given at construction.
 */
package app.festival.user;

import android.view.View;

import com.lanberia.notepad.module.festival.ui.UserFestivalCreateActivity;

public class CreateClickListener implements View.OnClickListener {
    public final UserFestivalCreateActivity activity;

    public CreateClickListener(UserFestivalCreateActivity t) {
        this.activity = t;
    }
    @Override
    public void onClick(View view) {
        UserFestivalCreateActivity.showDatePicker(this.activity);
    }
}
