/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.fenbefen.presenter;

public interface MainActivityPresenter {
}
