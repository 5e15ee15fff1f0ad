/*
 * Row click callback of CommonRecyclerAdapter; the position passed is never
 * RecyclerView.NO_POSITION.
 */
package com.fenrelix.project.ad.bd.ui.adaper;

import android.view.View;

public interface RecyclerOnIntemClickListener {
    void onClick(View view, int position);
}
