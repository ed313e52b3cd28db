/*
 * Holds one search result row, a FrameLayout root with a single result text, found once by id so a
 * list can rebind the row cheaply.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout search_result. */
public final class SearchResultBinding {

    private final FrameLayout rootView;
    public final TextView tvSearchResult;

    private SearchResultBinding(FrameLayout rootView, boolean found) {
        this.rootView = rootView;
        // This is null if search_result has no tv_search_result.
        this.tvSearchResult = rootView.findViewById(R.id.tv_search_result);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the row root for bind, while the parent
        // still shapes the layout params.
        View root = inflater.inflate(R.layout.search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultBinding bind(View view) {
        // This cast throws ClassCastException if the root is not a FrameLayout.
        return new SearchResultBinding((FrameLayout) view, true);
    }
}
