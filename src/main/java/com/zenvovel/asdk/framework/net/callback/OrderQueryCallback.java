/*
 * Receives order query results as a list; unlike the other callbacks it declares no failure
 * method, so it has a single abstract method.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.OrderQueryResult;

import java.util.List;

public interface OrderQueryCallback {

    void onSuccess(List<OrderQueryResult> result);

}
