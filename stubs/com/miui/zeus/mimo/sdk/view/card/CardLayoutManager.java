/*
 * RecyclerView's default onLayoutChildren only logs an error, so this manager lays out no cards,
 * whereas the SDK's manager places them.
 */
package com.miui.zeus.mimo.sdk.view.card;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the MiMo SDK's stacked-card layout manager. */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
