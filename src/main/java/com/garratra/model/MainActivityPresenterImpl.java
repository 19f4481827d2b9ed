/*
 * Empty implementation of MainActivityPresenter, with no state or behaviour.
 */
package com.garratra.model;

import com.garratra.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
