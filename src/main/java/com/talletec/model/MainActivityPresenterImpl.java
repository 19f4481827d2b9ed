/*
 * Implements MainActivityPresenter with no members, so it holds no state.
 */
package com.talletec.model;

import com.talletec.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
