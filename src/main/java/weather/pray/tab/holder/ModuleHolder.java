/*
 * Binds one module section: the module's title plus a two-column grid of its children through a
 * ModuleAdapter built once in the constructor. It reads PrayTabItem.module rather than tab, so
 * each module fills its own outer row.
 */
package weather.pray.tab.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import weather.pray.tab.adapter.ModuleAdapter;
import weather.pray.tab.adapter.PrayTabAdapter;

public class ModuleHolder extends BaseTabHolder {

	public TextView title;

	public RecyclerView moduleRecycler;
	public ModuleAdapter moduleAdapter;
	public ModuleHolder(@NonNull final View itemView) {
		super(itemView);

		title = itemView.findViewById(R.id.tv_title);
		moduleRecycler = itemView.findViewById(R.id.recycler_module);
		moduleAdapter = new ModuleAdapter();
		// With a span count of 2, five children fill three rows, and the last row holds a single
		// tile.
		moduleRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
		moduleRecycler.setAdapter(moduleAdapter);
	}

	@Override
	public void bindData(final Object data, final int position) {
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

		if (tabItem != null) {
			final DTOPrayTab.DTOModule module = tabItem.module;
			// A null item or module skips binding and leaves the previous title and grid in place.
			if (module != null) {
				setText(title,module.getTitle(),"");


				if(moduleAdapter != null){
					moduleAdapter.setData(module.getModuleList());
				}
			}
		}

	}



}
