/*
 * Interface with no methods, so an implementer has nothing to provide.
 */
package com.garratra.presenter;

public interface MainActivityPresenter {
}
