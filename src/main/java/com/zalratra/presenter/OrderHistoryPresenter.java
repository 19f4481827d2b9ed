/*
 * Contract for loading all past orders of a client, given its token and API key.
 */
package com.zalratra.presenter;

public interface OrderHistoryPresenter {
    void getAllOrderHistory(String clientToken, String api_key);
}
