/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.jalrenia.presenter;

public interface MainActivityPresenter {
}
