/*
 * Declares no methods, so any class can implement it with no further code.
 */
package com.zalrenix.presenter;

public interface MainActivityPresenter {
}
