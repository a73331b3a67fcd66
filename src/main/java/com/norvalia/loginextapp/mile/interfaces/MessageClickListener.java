/*
 * Callbacks for a chosen message (id, text, list position and type) and for a text search with a
 * first-load flag.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface MessageClickListener
{
    void onMessageClickListener(long messageId, String messageText, int position, String messageType);
    void onTextSearch(boolean isFistLoadSearch);
}
