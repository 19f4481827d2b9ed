/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.lantera.presenter;

public interface MainActivityPresenter{
}
