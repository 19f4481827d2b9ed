/*
 * Implements MainActivityPresenter and adds no members of its own.
 */
package com.valbenor.model;

import com.valbenor.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
