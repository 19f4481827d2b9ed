/*
 * Declares no methods; it only gives a view a type to implement.
 */
package com.jalrotor.view;

public interface MainActivityView {
}
