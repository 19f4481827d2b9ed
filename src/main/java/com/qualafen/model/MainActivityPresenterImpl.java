/*
 * Presenter for the main activity that adds no members to the MainActivityPresenter interface.
 */
package com.qualafen.model;

import com.qualafen.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
