package app.todolist.ui.listener;

import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.base.adapter.BaseViewHolder;

public class TodoCheckListener implements BaseViewHolder.ItemLongClickListener<ToDoListEntity> {
    public final ToDoListActivity activity;

    public TodoCheckListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(ToDoListEntity item, int position) {

        // A long press goes through the same updateEditMode call as the title bar's right button.
        ToDoListActivity.updateEditMode(activity);
    }
}
