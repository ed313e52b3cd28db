package app.todolist.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

/**
 * Copies a child row's typed text into its item.
 */
public class TodoTextWatcher implements TextWatcher {
    public final TodoCreateAdapter.ChildViewHolder holder;
    public final TodoChildBean item;

    public TodoTextWatcher(TodoCreateAdapter.ChildViewHolder holder, TodoChildBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so desc follows the field's current text, including empty text
        // once the field is cleared.
        item.setDesc(s.toString());
    }
}
