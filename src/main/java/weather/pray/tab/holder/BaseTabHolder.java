package weather.pray.tab.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.app.base.recycler.BaseViewHolder;
import weather.pray.tab.adapter.PrayTabAdapter;

/**
 * Common base, so PrayTabAdapter can hold any tab holder in one variable.
 */
public abstract class BaseTabHolder extends BaseViewHolder<PrayTabAdapter.PrayTabItem> {

	public BaseTabHolder(@NonNull final View itemView) {
		super(itemView);
	}
}
