/*
 * Declares no methods, so an implementing class has nothing to provide.
 */
package com.galdero.presenter;

public interface MainActivityPresenter {
}
