/*
 * Confirm-or-cancel callback in which neither method carries any data.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface DialogOkClickListener
{
    void onOKClick();
    void onCancelled();
}
