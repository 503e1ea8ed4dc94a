// Stand-in for material's CarouselLayoutManager (TaskRunnable case 5 runs its posted refresh).
package com.google.android.material.carousel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView layout manager. */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Asks its RecyclerView for a new layout, so the items are placed again. */
    public void refreshLayout() {
        requestLayout();
    }
}
