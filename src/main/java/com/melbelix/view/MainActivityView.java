/*
 * Declares no methods, so implementing it adds no callbacks to a class.
 */
package com.melbelix.view;

public interface MainActivityView {
}
