/*
 * Binds a calendar-list row that holds two grids, a three-column grid of categories and a
 * four-column grid of modules, both filled from the pray section of CalendarTabData. The
 * constructor creates each RecyclerView's layout manager and adapter once, so bind() only hands
 * new lists to the existing adapters.
 */
package app.calendar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean;

import app.calendar.home.adapter.CalendarListAdapter;
import app.calendar.home.adapter.CategoryAdapter;
import app.calendar.home.adapter.ModuleAdapter;
import app.calendar.ui.model.CalendarTabData;

import java.util.List;

/**
 * 类描述：
 * 祈福分类与模块的holder
 */
public class CalendarCategoryHolder extends CalendarListAdapter.BaseCalendarHolder {

    public RecyclerView categoryRecycler;
    public CategoryAdapter categoryAdapter;
    public RecyclerView moduleRecycler;
    public ModuleAdapter moduleAdapter;
    public TextView titleView;

    public CalendarCategoryHolder(@NonNull View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        categoryRecycler = itemView.findViewById(R.id.recycler_category);
        moduleRecycler = itemView.findViewById(R.id.recycler_module);
        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        categoryRecycler.setAdapter(categoryAdapter);
        moduleAdapter = new ModuleAdapter();
        moduleRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        moduleRecycler.setAdapter(moduleAdapter);
        // Both nested grids are made non-focusable, so they do not take focus away from the outer
        // list.
        categoryRecycler.setFocusable(false);
        categoryRecycler.setFocusableInTouchMode(false);
        moduleRecycler.setFocusable(false);
        moduleRecycler.setFocusableInTouchMode(false);
    }

    @Override
    public void bind(Object data, int position) {
        CalendarTabData calendarTabData = (CalendarTabData) data;
        // Null data or a missing pray section leaves both grids showing whatever they held before.
        if (calendarTabData != null) {
            CalendarTabBean.DTOPray pray = calendarTabData.pray;
            if (pray != null) {
                List<CalendarTabBean.DTOCategory> categoryList = pray.getCategory();
                // A null category list keeps the categories the adapter already holds, whereas the
                // module list is passed on even when it is null.
                if (categoryList != null) {
                    if (categoryAdapter != null) {
                        categoryAdapter.setData(categoryList);
                    }
                }
                if (moduleAdapter != null) {
                    moduleAdapter.setData(pray.getModuleList());
                }
            }
        }
    }

}
