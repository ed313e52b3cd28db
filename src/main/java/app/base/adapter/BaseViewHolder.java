package app.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row holder shared by every list of the app. BaseListAdapter binds it through bindData and
 * routes a row tap to onItemClick. The binding hook and the click hook each go under several
 * names; each default hands on to the next name, so a holder overrides whichever one it uses.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** Listener of clicks on views inside the row (setClickListener, dispatchClick). */
    public ItemClickListener<T> clickListener;

    ItemChildClickListener childClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Called by the adapter for each bind. */
    @SuppressWarnings("unchecked")
    public void bindData(Object data, int position) {
        bind((T) data, position);
    }

    public void bind(T data, int position) {
        bindItem(data, position);
    }

    public void bindItem(Object data, int position) {
        updateData(data, position);
    }

    public void updateData(Object data, int position) {
    }

    /** Called by the adapter when the row is tapped. */
    public void onItemClick(T data, int position) {
        handleClick(data, position);
    }

    public void handleClick(Object data, int position) {
        onItemClicked(data, position);
    }

    public void onItemClicked(Object data, int position) {
        openDetail(data, position);
    }

    public void openDetail(Object data, int position) {
    }

    public void release(T data, int position) {
    }

    /** Shows text, or fallback when text is empty. */
    public void setText(TextView view, String text, String fallback) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? fallback : text);
        }
    }

    public void setTextOrDefault(TextView view, String text, String fallback) {
        setText(view, text, fallback);
    }

    public void setTextWithDefault(TextView view, String text, String fallback) {
        setText(view, text, fallback);
    }

    public void bindText(TextView view, String text, String fallback) {
        setText(view, text, fallback);
    }

    /** A click on view is reported to clickListener with this row's data and position. */
    @SuppressWarnings("unchecked")
    public void setClickListener(View view, Object data, int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, (T) data, position);
                }
            });
        }
    }

    public void dispatchClick(View view, Object data, int position) {
        setClickListener(view, data, position);
    }

    /** A click on view is reported to the adapter's itemChildClickListener. */
    public void bindDeleteView(View view, Object data, int position) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(v, data, position);
                }
            });
        }
    }

    /** A click on a view inside a row. */
    public interface ItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    /** A row was chosen; one hook under several names, implement the one you use. */
    public interface ItemClickListener2<T> {
        default void onItemClick(T item, int position) {
            onItemSelected(item, position);
        }

        default void onItemSelected(T item, int position) {
            onYiJiSelected(item, position);
        }

        default void onYiJiSelected(Object item, int position) {
            onClick((T) item, position);
        }

        default void onClick(T item, int position) {
        }
    }

    public interface SimpleItemClickListener<T> extends ItemClickListener2<T> {
        @Override
        void onItemClick(T item, int position);
    }

    public interface ItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }

    public interface ItemCheckListener {
        void onItemCheck(Object item, int position);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(View view, Object item, int position);
    }
}
