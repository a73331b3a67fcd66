/*
 * Confirm-or-cancel callback whose confirm path passes back an untyped model object.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface ShowConflictDialogListener
{
    void onOKClick(Object modelUsedForApi);
    void onCancelled();
}
