/*
 * Select-all button handler: it calls the adapter's selectAll and then sets the button label from
 * isAllSelected, doing nothing while the list adapter is null.
 */
package app.todolist.ui.listener;

import android.view.View;

import com.lanberia.notepad.module.todolist.ui.ToDoListActivity;

public class SelectAllClickListener implements View.OnClickListener {
    public final ToDoListActivity activity;

    public SelectAllClickListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.todoAdapter != null) {
            activity.todoAdapter.selectAll();
            // The label is chosen after selectAll returns, so it reflects the resulting selection
            // state.
            if (activity.todoAdapter.isAllSelected()) {
                activity.selectAllText.setText("取消全选");
            } else {
                activity.selectAllText.setText("全选");
            }
        }
    }
}
