package app.todolist.ui.listener;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

public class TodoBackClickListener implements TitleBar.LeftButtonClickListener {
    public final ToDoListActivity activity;

    public TodoBackClickListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // While select mode is on, back calls updateEditMode instead of finishing the activity.
        if (activity.todoAdapter.selectMode) {
            ToDoListActivity.updateEditMode(activity);
        } else {
            activity.finish();
        }
    }
}
