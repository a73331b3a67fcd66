package com.norvalia.loginextapp.mile.interfaces;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row ask the list that owns it to begin dragging it.
 */
public interface OnStartDragListener
{
    //Called when a view is requesting a start of a drag.
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
