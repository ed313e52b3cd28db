package app.todolist.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.notepad.R;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

public class TodoCreateAdapter extends BaseListAdapter<TodoChildBean> {

    @Override
    public int getItemViewType(int position) {
        TodoChildBean item = getItem(position);
        // A null bean at this position falls back to the base class's view type.
        if (item != null) {
            return item.getItemType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1000, including the fallback type for a null bean, gets the
        // editable sub-item layout.
        TodoBaseViewHolder holder;
        // 1000 为“添加”按钮项的类型
        if (1000 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notepad_view_holder_add_todo_add, parent, false);
            holder = new AddViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notepad_view_holder_add_todo_item, parent, false);
            holder = new ChildViewHolder(itemView);
        }
        return holder;
    }

    public static class AddViewHolder extends TodoBaseViewHolder {

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Nothing is bound here; the add row keeps its inflated layout for every bean.
         */
        @Override
        public void bind(TodoChildBean item, int position) {

        }
    }

    public static class ChildViewHolder extends TodoBaseViewHolder {
        public EditText editText;
        public TextView labelView;
        public ImageView deleteButton;
        /**
         * Holds the watcher attached at the last bind so the next bind can detach it; it is null
         * before the first bind.
         */
        public TodoTextWatcher textWatcher;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.et_todo_add_todo);
            labelView = itemView.findViewById(R.id.tv_todo_add_label);
            deleteButton = itemView.findViewById(R.id.img_todo_add_del);
        }

        @Override
        public void bind(TodoChildBean item, int position) {
            if (item != null) {
                // Uses getLayoutPosition at bind time, not the position argument, as the index
                // handed to the delete listener.
                dispatchClick(deleteButton, item, getLayoutPosition());
                // The label is fixed text. The edit field shows the item's desc with an empty
                // fallback.
                // The previous item's watcher goes first, so neither the text set here nor later
                // typing reaches that item.
                editText.removeTextChangedListener(textWatcher);
                setTextWithDefault(labelView, "子待办项", "");
                setTextWithDefault(editText, item.getDesc(), "");
                // The new watcher, tied to this bean, is attached only after the text is set, so
                // setting the text fires no watcher.
                textWatcher = new TodoTextWatcher(this, item);
                editText.addTextChangedListener(textWatcher);
            }
        }
    }

    public static abstract class TodoBaseViewHolder extends BaseViewHolder<TodoChildBean> {

        public TodoBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
