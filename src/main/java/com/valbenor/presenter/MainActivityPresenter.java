/*
 * Empty interface; implementing it adds no methods to provide.
 */
package com.valbenor.presenter;

public interface MainActivityPresenter {
}
