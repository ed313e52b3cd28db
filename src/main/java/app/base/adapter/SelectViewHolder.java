package app.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Row of a BaseSelectAdapter: knows whether the list is in edit (select) mode and checks or
 * unchecks its item in the adapter's selection.
 */
public class SelectViewHolder<T> extends BaseViewHolder<T> {

    /** One state under two names, copied from the adapter on each bind. */
    public boolean selectMode;
    public boolean editMode;

    BaseSelectAdapter<T> adapter;

    public SelectViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public boolean isSelected(T item) {
        return adapter != null && adapter.selectedItems.contains(item);
    }

    @SuppressWarnings("unchecked")
    public boolean isChecked(Object item) {
        return isSelected((T) item);
    }

    /** Adds item to, or removes it from, the adapter's selection and reports the change. */
    public void toggleSelect(T item) {
        if (adapter == null) {
            return;
        }
        boolean checked = !adapter.selectedItems.remove(item);
        if (checked) {
            adapter.selectedItems.add(item);
        }
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemCheck(item, checked);
        }
        if (adapter.itemCheckListener != null) {
            adapter.itemCheckListener.onItemCheck(item, checked);
        }
    }

    @SuppressWarnings("unchecked")
    public void toggleChecked(Object item) {
        toggleSelect((T) item);
    }
}
