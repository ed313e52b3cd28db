/*
 * Deletes the adapter's selected to-do entities through the repository singleton, then leaves
 * select mode.
 */
package app.todolist.ui.listener;

import android.view.View;

import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.todolist.data.TodoRepository;

import java.util.ArrayList;
import java.util.List;

public class DeleteSelectedClickListener implements View.OnClickListener {
    public final ToDoListActivity activity;
    public DeleteSelectedClickListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<ToDoListEntity> toDoListEntities = activity.todoAdapter.selectedItems;
        // A separate list is handed to the repository, so any later change to the adapter's
        // selection list cannot alter the list being deleted.
        List<ToDoListEntity> listEntities = new ArrayList<>();
        // A null selection skips the repository call entirely.
        if (toDoListEntities != null) {
            listEntities.addAll(toDoListEntities);
            TodoRepository repository = TodoRepository.getInstance();
            repository.deleteItems(listEntities);
        }
        // Select mode is left even when there was no selection, the bars and title with it.
        ToDoListActivity.updateEditMode(activity);
        activity.todoAdapter.exitSelectMode();
    }
}
