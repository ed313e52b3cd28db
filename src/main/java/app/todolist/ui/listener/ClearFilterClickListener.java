/*
 * Click handler that calls WeatherIcons.openEditor with null, whereas the list rows pass their
 * entity to the same method.
 */
package app.todolist.ui.listener;

import android.view.View;

import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.tools.common.helper.WeatherIcons;

public class ClearFilterClickListener implements View.OnClickListener {
    public ClearFilterClickListener(ToDoListActivity activity) {
    }

    @Override
    public void onClick(View v) {
        WeatherIcons.openEditor(null);
    }

}
