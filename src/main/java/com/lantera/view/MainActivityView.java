/*
 * Empty interface; it declares no callbacks for the class that implements it.
 */
package com.lantera.view;

public interface MainActivityView {
}
