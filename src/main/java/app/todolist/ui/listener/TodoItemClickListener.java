/*
 * Selection-change callback that keeps the select-all label in step with the adapter: after each
 * check change it rereads isAllSelected for the whole list.
 */
package app.todolist.ui.listener;

import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

import app.base.adapter.BaseSelectAdapter;

public class TodoItemClickListener implements BaseSelectAdapter.ItemCheckListener<ToDoListEntity> {
    public final ToDoListActivity activity;

    public TodoItemClickListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemCheck(ToDoListEntity entity, boolean isChecked) {
        // The label depends only on whether every item is selected, not on which entity changed or
        // its new state.
        if (activity.todoAdapter.isAllSelected()) {
            activity.selectAllText.setText("取消全选");
        } else {
            activity.selectAllText.setText("全选");
        }
    }
}
