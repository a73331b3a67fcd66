/*
 * Hides the popup bubble while the list scrolls toward its top and shows it again on any other
 * scroll, including a zero dy. When the first adapter item is in view during an upward scroll, the
 * bubble is also deactivated.
 */
package com.norvalia.loginextapp.mile.popupBubble;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener to recyclerview
 * RecyclerViewListener
 */
public class RecyclerViewListener extends RecyclerView.OnScrollListener {

    private PopupBubble popupBubble;

    public RecyclerViewListener(PopupBubble popupBubble) {

        this.popupBubble = popupBubble;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy<0) {
            if(popupBubble != null)
                popupBubble.setVisibility(View.INVISIBLE);

            if (isTopVisible(recyclerView))
                popupBubble.deactivate();
        }
        else if(dy>=0) {
            if(popupBubble != null)
                popupBubble.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Requires a LinearLayoutManager or the cast throws. An empty list reports position -1, so it
     * counts as not at the top.
     */
    private boolean isTopVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int pos = layoutManager.findFirstVisibleItemPosition();
        return (pos == 0);

    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
