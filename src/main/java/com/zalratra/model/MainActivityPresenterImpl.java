/*
 * Implements MainActivityPresenter with no members of its own, so it holds no state.
 */
package com.zalratra.model;

import com.zalratra.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
