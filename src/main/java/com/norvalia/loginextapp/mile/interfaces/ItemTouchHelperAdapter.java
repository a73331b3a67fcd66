/*
 * Callbacks for moving an item between two positions, which returns a boolean, and for dismissing
 * one position.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface ItemTouchHelperAdapter
{
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
