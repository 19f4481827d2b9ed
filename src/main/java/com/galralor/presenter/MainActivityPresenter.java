/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.galralor.presenter;

public interface MainActivityPresenter {
}
