package app.todolist.ui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.notepad.R;
import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.todolist.bean.TodoChildBean;

import app.tools.common.helper.WeatherIcons;
import app.base.adapter.BaseSelectAdapter;
import app.base.adapter.SelectViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 列表adapter
 */
public class TodoListAdapter extends BaseSelectAdapter<ToDoListEntity> {
    /**
     * 存储收起的位置
     */
    public List<Integer> expandedPositions = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder<ToDoListEntity> holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder gets the adapter's own list object, not a copy, assigned before the base
        // binding call, so the additions and removals made by toggleExpand are what bind reads.
        viewHolder.expandedPositions = this.expandedPositions;
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public SelectViewHolder<ToDoListEntity> onCreateSelectViewHolder(@NonNull ViewGroup parent, int positions) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notepad_view_holder_todo_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * A position already in the list is removed, showing that row's sub-items again; otherwise it
     * is added and they hide. Example: toggleExpand(2) on an empty list adds 2 and hides row 2's
     * sub-items, and a second call removes it.
     */
    public void toggleExpand(int positions) {
        if (expandedPositions == null){
            return;
        }
        if (expandedPositions.contains(positions)) {
            // Boxing with Integer.valueOf selects remove(Object); remove(int) would delete
            // whatever entry sits at that index.
            expandedPositions.remove(Integer.valueOf(positions));
        } else {
            expandedPositions.add(positions);
        }
        // Only this row is rebound; stored positions are plain numbers, so inserting or removing
        // rows shifts which row a stored position refers to.
        notifyItemChanged(positions);
    }

    public static class ViewHolder extends SelectViewHolder<ToDoListEntity> {
        public List<Integer> expandedPositions;
        public RelativeLayout todoLayout;
        public ImageView checkImage, expandImage;
        public TextView expandText, titleView, timeView;
        //子item
        public RecyclerView childList;
        public TodoChildAdapter childAdapter;
        public ImageView deleteCheckImage;
        public RelativeLayout maskLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            todoLayout = itemView.findViewById(R.id.rel_todo);
            checkImage = itemView.findViewById(R.id.img_todo_check);
            expandImage = itemView.findViewById(R.id.img_todo_expand);
            expandText = itemView.findViewById(R.id.tv_todo_expand);
            titleView = itemView.findViewById(R.id.tv_todo_title);
            childList = itemView.findViewById(R.id.recycler_todo_child_list);
            deleteCheckImage = itemView.findViewById(R.id.img_todo_del_check);
            timeView = itemView.findViewById(R.id.tv_todo_time);
            maskLayout = itemView.findViewById(R.id.linear_mask);
            childAdapter = new TodoChildAdapter();
            childList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            childList.setAdapter(childAdapter);
        }

        @Override
        public void bind(ToDoListEntity item, int position) {
            if (item != null) {
                if (selectMode) {
                    deleteCheckImage.setVisibility(View.VISIBLE);
                } else {
                    deleteCheckImage.setVisibility(View.GONE);
                }
                setTextWithDefault(titleView, item.getTitle(), "");
                // createTime is read as epoch milliseconds and formatted in the device's default
                // locale and time zone.
                setTextWithDefault(timeView, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateTime())), "");
                // A position in the shared list hides the sub-items and shows the down arrow; a
                // missing list or an absent position shows them.
                if (expandedPositions != null && expandedPositions.contains(position)) {
                    // 收起
                    expandImage.setImageResource(R.mipmap.notepad_ic_todo_expand_down);
                    childList.setVisibility(View.GONE);
                } else {
                    // 展开
                    expandImage.setImageResource(R.mipmap.notepad_ic_todo_expand_up);
                    childList.setVisibility(View.VISIBLE);
                }
                List<TodoChildBean> object = item.getTodoListObject();
                boolean todoStatus = item.isTodoStatus();
                // Counts checked non-null sub-items; it stays 0 when the entity is already flagged
                // done, since the loop then does not run.
                int i = 0;
                if (!todoStatus && object != null && object.size() > 0) {
                    // 子项都为 完成 时父项状态也应该为 完成
                    boolean childStatus = false;
                    for (TodoChildBean todoChildContent : object) {
                        if (todoChildContent == null) {
                            continue;
                        }
                        if (!todoChildContent.isChildStatus()) {
                            childStatus = true;
                        } else {
                            i++;
                        }
                    }
                    // Example: flag false, sub-items [checked, checked, null]: no unchecked entry,
                    // so the row shows as done with "3/3"; with [checked, unchecked, checked], i
                    // is 2 and the counter reads "2/3".
                    if (!childStatus) {
                        todoStatus = true;
                    }
                }
                // The derived status only drives display; the entity's own flag is not changed
                // here.
                if (todoStatus) {
                    if (object != null) {
                        expandText.setText(object.size() + "/" + object.size());
                    }
                    checkImage.setImageResource(R.mipmap.notepad_ic_todo_checked);
                    titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    maskLayout.setVisibility(View.VISIBLE);
                } else {
                    checkImage.setImageResource(R.mipmap.notepad_ic_todo_unchecked);
                    titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    if (object != null) {
                        expandText.setText(i + "/" + object.size());
                    }
                    maskLayout.setVisibility(View.GONE);
                }
                if (object != null && object.size() > 0) {
                    expandText.setVisibility(View.VISIBLE);
                    expandImage.setVisibility(View.VISIBLE);
                } else {
                    expandText.setVisibility(View.GONE);
                    expandImage.setVisibility(View.GONE);
                }
                childAdapter.setItems(object);
                //子项选中监听
                childAdapter.itemClickListener = new TodoChildCheckListener(this, item, position);
                deleteCheckImage.setImageResource(isSelected(item) ? R.mipmap.notepad_ic_notepad_del_checked : R.mipmap.notepad_ic_notepad_del_unchecked);
                //item点击事件分发
                dispatchClick(checkImage, item, getLayoutPosition());
                dispatchClick(expandImage, item, getLayoutPosition());
                dispatchClick(expandText, item, getLayoutPosition());
            }
        }


        @Override
        public void onItemClick(ToDoListEntity item, int position) {
            // In select mode a tap toggles selection and redraws only the delete-check icon;
            // otherwise the entity goes to WeatherIcons.openEditor.
            if (selectMode) {
                toggleSelect(item);
                deleteCheckImage.setImageResource(isSelected(item) ? R.mipmap.notepad_ic_notepad_del_checked : R.mipmap.notepad_ic_notepad_del_unchecked);
            } else {
                WeatherIcons.openEditor(item);
            }
        }
    }
}
