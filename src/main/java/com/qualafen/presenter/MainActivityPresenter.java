/*
 * Contract with no methods, so implementing it requires nothing.
 */
package com.qualafen.presenter;

public interface MainActivityPresenter {
}
