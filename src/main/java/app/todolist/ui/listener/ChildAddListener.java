/*
 * A tap on the type-1000 add row inserts a new empty sub-item into the editor's adapter; taps on
 * other items do nothing.
 */
package app.todolist.ui.listener;

import com.lanberia.notepad.module.todolist.bean.TodoChildBean;
import com.lanberia.notepad.module.todolist.ui.ToDoCreateActivity;

import app.base.adapter.BaseViewHolder;

public class ChildAddListener implements BaseViewHolder.SimpleItemClickListener<TodoChildBean> {
    public final ToDoCreateActivity activity;

    public ChildAddListener(ToDoCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TodoChildBean item, int position) {
        // 1000 为“添加”按钮项的类型
        if (item.getItemType() == 1000) {
            TodoChildBean bean = new TodoChildBean();
            // Example: with two sub-items plus the add row, getItemCount is 3, so the new bean
            // lands at index 2 and the add row moves to 3; this relies on the add row being last.
            activity.childAdapter.insertItem(activity.childAdapter.getItemCount() - 1, bean);
        }
    }
}
