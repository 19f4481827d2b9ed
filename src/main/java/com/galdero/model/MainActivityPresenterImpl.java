/*
 * Implements MainActivityPresenter with an empty body, adding no state or behaviour.
 */
package com.galdero.model;

import com.galdero.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
