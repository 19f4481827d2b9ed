/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.jalrotor.presenter;

public interface MainActivityPresenter {
}
