/*
 * Row holder for CommonRecyclerAdapter whose getView keeps each findViewById result in a
 * SparseArray by id, so rebinding a recycled row skips the view-tree search.
 */
package com.fenrelix.project.ad.bd.ui.adaper;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks each child view up once and keeps it.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong View subtype fails with ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }
}
