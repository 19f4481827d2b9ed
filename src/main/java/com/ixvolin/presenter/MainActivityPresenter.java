/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.ixvolin.presenter;

public interface MainActivityPresenter {

}
