/*
 * Implements MainActivityPresenter without adding any fields or methods of its own.
 */
package com.fenvetec.model;

import com.fenvetec.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
