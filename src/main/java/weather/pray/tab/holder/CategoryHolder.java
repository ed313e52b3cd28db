/*
 * Binds the category section: a title plus a nested vertical RecyclerView driven by its own
 * CategoryAdapter. The inner adapter is built once per holder in the constructor and reused on
 * every bind. bindData reads the category from the item's tab and passes its category list to that
 * adapter.
 */
package weather.pray.tab.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import weather.pray.tab.adapter.CategoryAdapter;
import weather.pray.tab.adapter.PrayTabAdapter;

public class CategoryHolder extends BaseTabHolder {

	public TextView title;

	public RecyclerView categoryRecycler;
	public CategoryAdapter categoryAdapter;
	public CategoryHolder(@NonNull final View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.tv_title);

		categoryRecycler = itemView.findViewById(R.id.recycler_category);
		// The layout manager and adapter are attached once here, so rebinding only swaps the data.
		categoryRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
		categoryAdapter = new CategoryAdapter();
		categoryRecycler.setAdapter(categoryAdapter);

	}

	@Override
	public void bindData(final Object data, final int position) {
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

		// If the item, the tab or the category is null, the title and list keep whatever the
		// previous bind set.
		if (tabItem != null) {
			final DTOPrayTab tab = tabItem.tab;
			if (tab != null) {
				final DTOPrayTab.DTOCategory category = tab.getCategory();
				if (category != null) {
					setText(title,category.getTitle(),"");
					if(categoryAdapter != null){
						categoryAdapter.setData(category.getCategoryList());
					}
				}
			}
		}

	}

	@Override
	public void onItemClick(final Object data, final int position) {
		// A tap on the section itself does nothing; routing for single categories lives in
		// CategoryItemHolder.
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

	}

}
