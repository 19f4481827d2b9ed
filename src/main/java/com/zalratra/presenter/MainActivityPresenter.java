/*
 * Empty contract for the main screen presenter; it declares no methods at all.
 */
package com.zalratra.presenter;

public interface MainActivityPresenter {
}
