/*
 * Implements MainActivityPresenter with no fields or methods of its own.
 */
package com.ixvolin.model;

import com.ixvolin.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
