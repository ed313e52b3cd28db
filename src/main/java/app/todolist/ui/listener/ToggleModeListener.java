package app.todolist.ui.listener;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

public class ToggleModeListener implements TitleBar.RightButtonClickListener {

    public final ToDoListActivity activity;

    public ToggleModeListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Shares updateEditMode with long press and with the back button in select mode.
        ToDoListActivity.updateEditMode(activity);
    }
}
