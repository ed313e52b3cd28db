/*
 * Adapter for the sub-items under one to-do row: it inflates a child layout per item and binds
 * each bean's checked state and description. Taps on the check icon go through dispatchClick with
 * the holder's layout position, to whatever click listener the parent row installs.
 */
package app.todolist.ui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.notepad.R;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 列表adapter
 */
public class TodoChildAdapter extends BaseListAdapter<TodoChildBean> {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notepad_view_holder_todo_child, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends BaseViewHolder<TodoChildBean> {
        public ImageView checkImage;
        public TextView descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.img_todo_child_check);
            descView = itemView.findViewById(R.id.tv_todo_child_desc);
        }

        @Override
        public void bind(TodoChildBean item, int position) {
            // A null bean leaves the recycled views showing whatever they held before.
            if (item != null) {
                if (item.isChildStatus()) {
                    checkImage.setImageResource(R.mipmap.notepad_ic_todo_checked);
                    // Both branches set the strike-through bit explicitly, OR-ing it on or masking
                    // it off, so other paint flags survive and a recycled view drops the strike
                    // left by a previously checked item.
                    descView.setPaintFlags(descView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    checkImage.setImageResource(R.mipmap.notepad_ic_todo_unchecked);
                    descView.setPaintFlags(descView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                setTextWithDefault(descView, item.getDesc(), "");
                dispatchClick(checkImage, item, getLayoutPosition());
            }
        }
    }
}
