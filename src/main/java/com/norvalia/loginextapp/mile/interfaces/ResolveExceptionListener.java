/*
 * Dialog callback: confirm with a done flag, a list of order ids and remarks text, or cancel.
 */
package com.norvalia.loginextapp.mile.interfaces;

import java.util.List;

public interface ResolveExceptionListener
{
    void onOKClick(boolean isDone, List<Long> listOrderId, String remarks);
    void onCancelled();
}
