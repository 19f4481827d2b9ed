/*
 * An empty presenter that adds no behavior to MainActivityPresenter.
 */
package com.fenbefen.model;

import com.fenbefen.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {

}
