/*
 * Empty interface for the main activity's view that declares no methods.
 */
package com.qualafen.view;

public interface MainActivityView {
}
