package app.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List with an edit (select) mode in which rows are checked for deletion. Rows are
 * SelectViewHolders, made by onCreateSelectViewHolder or onCreateItemHolder.
 */
public abstract class BaseSelectAdapter<T> extends BaseListAdapter<T> {

    /** The shown list under a second name; setData sets both. */
    public List<T> entities;

    /** One state under two names; the methods below keep them equal. */
    public boolean editMode;
    public boolean selectMode;

    public List<T> selectedItems = new ArrayList<>();

    /** Told when a row is checked or unchecked; one listener under two names. */
    public ItemCheckListener<T> itemClickListener;
    public ItemCheckListener<T> itemCheckListener;

    /** Told when a row is long-pressed. */
    public BaseViewHolder.ItemLongClickListener<T> checkListener;

    @Override
    public void setData(List data) {
        entities = data;
        super.setData(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateSelectViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectViewHolder<T> onCreateSelectViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (SelectViewHolder<T>) onCreateItemHolder(parent, viewType);
    }

    /** Subclasses override this or onCreateSelectViewHolder; the holder must be a SelectViewHolder. */
    @NonNull
    public BaseViewHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof SelectViewHolder) {
            onBindViewHolder((SelectViewHolder<T>) holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    public void onBindViewHolder(@NonNull SelectViewHolder<T> holder, int position) {
        holder.adapter = this;
        holder.selectMode = selectMode;
        holder.editMode = editMode;
        super.onBindViewHolder((BaseViewHolder) holder, position);
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (checkListener == null || at == RecyclerView.NO_POSITION) {
                return false;
            }
            checkListener.onItemLongClick(getItem(at), at);
            return true;
        });
    }

    /** Switches edit mode on or off and redraws. */
    public void notifyEditModeChanged() {
        editMode = !editMode;
        selectMode = editMode;
        notifyDataSetChanged();
    }

    public void refreshState() {
        notifyEditModeChanged();
    }

    public boolean isAllSelected() {
        return getItemCount() > 0 && selectedItems.containsAll(items);
    }

    /** Selects every row, or none when all are selected already. */
    public void selectAll() {
        boolean all = isAllSelected();
        selectedItems.clear();
        if (!all && items != null) {
            selectedItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void toggleSelectAll() {
        selectAll();
    }

    /** Clears the selection and leaves edit mode. */
    public void exitSelectMode() {
        editMode = false;
        selectMode = false;
        resetSelection();
    }

    /** Clears the selection. */
    public void resetSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /** A row was checked or unchecked; one hook under two names. */
    public interface ItemCheckListener<T> {
        default void onItemCheck(T item, boolean checked) {
            onItemCheckedChanged(item, checked);
        }

        default void onItemCheckedChanged(Object item, boolean checked) {
        }
    }
}
