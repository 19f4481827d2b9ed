/*
 * Implements MainActivityPresenter and declares no fields or methods of its own.
 */
package com.lantera.model;

import com.lantera.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
