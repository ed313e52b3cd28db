/*
 * Created at each parent row bind, it handles taps on a sub-item's check icon: it flips that
 * sub-item, recomputes whether the whole to-do is complete, writes the list and status into the
 * parent entity and forwards the click to the parent row's listener.
 */
package app.todolist.ui.adapter;

import android.view.View;

import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.base.adapter.BaseViewHolder;

import java.util.List;

// 子项选择监听器（处理选中状态切换）
public class TodoChildCheckListener implements BaseViewHolder.ItemClickListener<TodoChildBean> {

    public final TodoListAdapter.ViewHolder outerListener;
    public final ToDoListEntity entity;
    /**
     * Parent row position captured at bind time; it is forwarded instead of the child position the
     * click carries.
     */
    public final int position;

    public TodoChildCheckListener(TodoListAdapter.ViewHolder viewHolder, ToDoListEntity entity, int position) {
        this.outerListener = viewHolder;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onItemClick(View view, TodoChildBean item, int position) {
        TodoChildBean childItem = item;
        if (view != null && view.getId() == R.id.img_todo_child_check) {
            boolean oldState = childItem.isChildStatus();
            childItem.setChildStatus(!oldState);

            List<TodoChildBean> items = outerListener.childAdapter.items;
            boolean allChecked = true;
            if (items != null) {
                for (TodoChildBean bean : items) {
                    if (bean != null) {
                        allChecked &= bean.isChildStatus();
                    }
                }
            }

            entity.setTodoListObject((List)items);
            entity.setTodoStatus(allChecked);

            // 通知外部监听器
            if (outerListener.clickListener != null) {
                outerListener.clickListener.onItemClick(view, entity, this.position);
            }
        }
    }
}
