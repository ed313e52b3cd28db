package app.base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter shared by every list of the app. Subclasses create the rows (BaseViewHolder) in
 * onCreateViewHolder; this class holds the items, binds each row through BaseViewHolder.bindData
 * and reports row taps to the holder's onItemClick and to the row listener, unless the row set its
 * own. The list goes under three names (list, dataList, items), all the same object.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> list;
    public List<T> dataList;
    public List<T> items;

    /** Clicks on views inside a row; one listener under three names, the first set is used. */
    public BaseViewHolder.ItemClickListener<T> onItemClickListener;
    public BaseViewHolder.ItemClickListener<T> itemClickListener;
    public BaseViewHolder.ItemClickListener<T> itemActionListener;

    /** Clicks on the view given to BaseViewHolder.bindDeleteView. */
    public BaseViewHolder.ItemChildClickListener itemChildClickListener;

    private BaseViewHolder.ItemClickListener2<? super T> rowClickListener;

    public T getItem(int position) {
        List<T> data = items;
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public T getItemOrNull(int position) {
        return getItem(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /** Shows data (the list itself is kept, not a copy). */
    @SuppressWarnings("unchecked")
    public void setData(List data) {
        list = dataList = items = (List<T>) data;
        notifyDataSetChanged();
    }

    public void setList(List data) {
        setData(data);
    }

    public void setItems(List data) {
        setData(data);
    }

    public void replaceData(List data) {
        setData(data);
    }

    /** Makes sure there is a list to add to. */
    public void prepareDataList() {
        if (items == null) {
            list = dataList = items = new ArrayList<>();
        }
    }

    /** Appends data to the end. */
    @SuppressWarnings("unchecked")
    public void addAll(List data) {
        if (data == null) {
            return;
        }
        prepareDataList();
        items.addAll((List<T>) data);
        notifyDataSetChanged();
    }

    public void addData(List data) {
        addAll(data);
    }

    public void appendData(List data) {
        addAll(data);
    }

    @SuppressWarnings("unchecked")
    public void addItems(int position, List data) {
        if (data == null) {
            return;
        }
        prepareDataList();
        items.addAll(position, (List<T>) data);
        notifyDataSetChanged();
    }

    public void insert(int position, T item) {
        prepareDataList();
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void insertItem(int position, T item) {
        insert(position, item);
    }

    public void addItem(int position, T item) {
        insert(position, item);
    }

    public void removeItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Row taps; one setter under several names. */
    public void setItemClickListener(BaseViewHolder.ItemClickListener2<? super T> listener) {
        rowClickListener = listener;
    }

    public void setAreaSelectListener(BaseViewHolder.ItemClickListener2<? super T> listener) {
        setItemClickListener(listener);
    }

    public void setOnItemClickListener(BaseViewHolder.ItemClickListener2<? super T> listener) {
        setItemClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setChildAddListener(BaseViewHolder.SimpleItemClickListener<? super T> listener) {
        setItemClickListener(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            onBindViewHolder((BaseViewHolder) holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.clickListener = itemClickListener != null ? itemClickListener
                : itemActionListener != null ? itemActionListener : onItemClickListener;
        holder.childClickListener = itemChildClickListener;
        holder.bindData(getItem(position), position);
        // A listener the row set on itself (in its constructor or its bind) stays.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                T item = getItem(at);
                holder.onItemClick(item, at);
                if (rowClickListener != null) {
                    rowClickListener.onItemClick(item, at);
                }
            });
        }
    }

    /** A row was tapped (functional, for lambdas). */
    public interface OnItemClickListener extends BaseViewHolder.ItemClickListener2<Object> {
        @Override
        void onItemClick(Object item, int position);
    }

    public interface ItemClickListener<T> extends BaseViewHolder.ItemClickListener2<T> {
    }
}
