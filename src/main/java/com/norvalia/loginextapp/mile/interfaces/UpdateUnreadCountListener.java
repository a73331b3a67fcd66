/*
 * Single no-argument notification callback named for updating an unread count.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface UpdateUnreadCountListener
{
    void updateUnreadCount();
}
