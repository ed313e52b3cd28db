/*
 * Same behavior as ClearFilterClickListener: every click calls WeatherIcons.openEditor with null
 * instead of a list entity.
 */
package app.todolist.ui.listener;

import android.view.View;

import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.tools.common.helper.WeatherIcons;

public class ClearFilterClickListenerCopy implements View.OnClickListener {
    public ClearFilterClickListenerCopy(ToDoListActivity activity) {
    }

    @Override
    public void onClick(View v) {
        WeatherIcons.openEditor(null);
    }

}
