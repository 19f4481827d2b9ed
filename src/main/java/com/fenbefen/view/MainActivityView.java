/*
 * Marker interface with no callbacks; implementing it adds no methods.
 */
package com.fenbefen.view;

public interface MainActivityView {
}
