/*
 * Binds the notice bar: an icon plus a LooperView that cycles through the notice's content
 * strings. The constructor wires the looper to a NoticeLooperAdapter once. bindData replaces that
 * adapter's strings and loads the icon from the same notice.
 */
package weather.pray.tab.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanberia.library_ui.looper.LooperView;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import java.util.concurrent.TimeUnit;

import com.app.common.image.ImageLoader;
import weather.pray.tab.adapter.PrayTabAdapter;

public class NoticeHolder extends BaseTabHolder {

	public ImageView icon;
	public LooperView looper;

	public NoticeLooperAdapter adapter;

	public NoticeHolder(@NonNull final View itemView) {
		super(itemView);

		icon = itemView.findViewById(R.id.img_icon);

		looper = itemView.findViewById(R.id.looper_view);
		adapter = new NoticeLooperAdapter();
		looper.setAdapter(adapter);
		// Each notice stays for 3 seconds, passed as 3000 milliseconds.
		looper.setLoopDuration(TimeUnit.SECONDS.toMillis(3));
		// The listener body is empty, so tapping a notice line has no effect.
		adapter.onItemClickListener = new LooperView.OnItemClickListener() {
			@Override
			public void click(final Object content, final int position) {

			}
		};

	}

	@Override
	public void bindData(final Object data, final int position) {
		final PrayTabAdapter.PrayTabItem tabItem = (PrayTabAdapter.PrayTabItem) data;

		if (tabItem != null) {
			final DTOPrayTab tab = tabItem.tab;
			// Both the tab and its notice must be non-null; otherwise the looper and icon keep
			// their earlier contents.
			if (tab != null && tab.getNotice() != null) {
				final DTOPrayTab.DTONotice notice = tabItem.tab.getNotice();
				if(adapter!=null){
					adapter.setData(notice.getContent());
				}
				ImageLoader.load(icon,notice.getIconUrl());
			}
		}

	}

	/**
	 * Each call inflates a fresh line view for the given position and fills it with that
	 * position's string.
	 */
	public static class NoticeLooperAdapter extends LooperView.Adapter<String> {

		@Override
		public View onCreateView(final ViewGroup parent, final int position) {
			final View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.pray_looper_notice, parent, false);

			TextView content = view.findViewById(R.id.tv_content);

			final String item = getItem(position);
			// A null string leaves the text view with whatever text its layout supplies.
			if (null != item) {
				content.setText(item);
			}

			return view;
		}
	}
}
