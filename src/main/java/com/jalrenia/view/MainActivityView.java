/*
 * Declares no methods, so implementing it adds no callbacks to a class.
 */
package com.jalrenia.view;

public interface MainActivityView {
}
