package com.norvalia.loginextapp.mile.interfaces;

/**
 * View holder side of drag and swipe, pairing the active-state highlight with its clearing.
 */
public interface ItemTouchHelperViewHolder
{
    //Called when the ItemTouchHelper first registers an item as being moved or swiped.
//    Implementations should update the item view to indicate it's active state.
    void onItemSelected();

    //    Called when the ItemTouchHelper has completed the move or swipe, and the active item
//    state should be cleared.
    void onItemClear();
}
