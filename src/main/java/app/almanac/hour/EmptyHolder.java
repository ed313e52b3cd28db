/*
 * Holder for blank rows; its bind only casts the item and changes no view, so the row stays empty.
 */
package app.almanac.hour;

import android.view.View;

public class EmptyHolder extends AlmanacAdapter.AlmanacHolder {

    public EmptyHolder(AlmanacAdapter adapter, View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data, int position) {
        AlmanacAdapter.AlmanacItem item = (AlmanacAdapter.AlmanacItem) data;

    }
}
