/*
 * Callback that delivers a list of long order ids to its implementer.
 */
package com.norvalia.loginextapp.mile.interfaces;

import java.util.List;

public interface ExceptionListCallback {
    void sentData(List<Long> orderId);
}
