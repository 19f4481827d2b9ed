/*
 * Marker interface with no methods; implementing it adds no callbacks or obligations.
 */
package com.fenvetec.view;

public interface MainActivityView {
}
