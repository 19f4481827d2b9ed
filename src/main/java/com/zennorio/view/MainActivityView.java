/*
 * Marker interface with no callbacks, for the main screen to implement.
 */
package com.zennorio.view;

public interface MainActivityView {
}
