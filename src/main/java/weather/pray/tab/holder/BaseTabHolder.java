/*
 * Common parent of the outer-list section holders, so PrayTabAdapter can return any of them
 * through one variable; it adds nothing beyond BaseViewHolder.
 */
package weather.pray.tab.holder;

import android.view.View;

import androidx.annotation.NonNull;

import app.base.adapter.BaseViewHolder;
import weather.pray.tab.adapter.PrayTabAdapter;

public abstract class BaseTabHolder extends BaseViewHolder {

	public BaseTabHolder(@NonNull final View itemView) {
		super(itemView);
	}
}
