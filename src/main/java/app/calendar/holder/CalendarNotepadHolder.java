/*
 * Fills the calendar list's notepad card from LocalDataCache on every bind, with one line for
 * to-dos and one for festivals. Each line shows its list's size and the title or name of the
 * list's first entry. A line is hidden when ArrayUtil reports its list empty. Both click targets
 * are set once in the constructor and route through ARouter to their own list pages.
 */
package app.calendar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.db.entity.ToDoListEntity;

import java.util.List;

import app.calendar.home.adapter.CalendarListAdapter;
import app.notepad.cache.LocalDataCache;
import app.util.ArrayUtil;

/**
 * 我的记事: how many to-dos and own festivals the user keeps, with the newest of each. The to-do
 * line opens the to-do list, the festival line the festival list.
 */
public class CalendarNotepadHolder extends CalendarListAdapter.BaseCalendarHolder {

    public TextView todoText;
    public TextView festivalText;

    public CalendarNotepadHolder(@NonNull View itemView) {
        super(itemView);
        todoText = itemView.findViewById(R.id.tv_notepad_todo);
        festivalText = itemView.findViewById(R.id.tv_notepad_festival);
        todoText.setOnClickListener(v -> ARouter.getInstance().build("/notepad/toDoList").navigation());
        festivalText.setOnClickListener(v -> ARouter.getInstance().build("/notepad/festivalList").navigation());
    }

    @Override
    public void bind(Object data, int position) {
        List<ToDoListEntity> todos = LocalDataCache.getInstance().getNotepads();
        if (ArrayUtil.isEmpty(todos)) {
            // Visibility is set in both branches because holders are recycled; otherwise a line
            // hidden once would stay gone after its data returns.
            todoText.setVisibility(View.GONE);
        } else {
            todoText.setVisibility(View.VISIBLE);
            // Example: three to-dos whose first entry is titled "Pay rent" give "待办 3 条：Pay rent".
            setText(todoText, "待办 " + todos.size() + " 条：" + todos.get(0).getTitle(), "");
        }
        List<FestivalEntity> festivals = LocalDataCache.getInstance().getFestivals();
        if (ArrayUtil.isEmpty(festivals)) {
            festivalText.setVisibility(View.GONE);
        } else {
            festivalText.setVisibility(View.VISIBLE);
            setText(festivalText, "纪念日 " + festivals.size() + " 个：" + festivals.get(0).getFestivalName(), "");
        }
    }
}
