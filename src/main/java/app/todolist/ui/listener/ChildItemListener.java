/*
 * In the to-do editor, a tap on a sub-item's delete icon removes that row from the editor's
 * adapter at the given position; taps on other views, or a null view, are ignored.
 */
package app.todolist.ui.listener;

import android.view.View;

import com.lanberia.notepad.R;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;
import com.lanberia.notepad.module.todolist.ui.ToDoCreateActivity;

import app.base.adapter.BaseViewHolder;

public class ChildItemListener implements BaseViewHolder.ItemClickListener<TodoChildBean> {
    public final ToDoCreateActivity activity;

    public ChildItemListener(ToDoCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, TodoChildBean item, int position) {
        if (view != null && view.getId() == R.id.img_todo_add_del) {
            activity.childAdapter.removeItem(position);
        }
    }
}
