/*
 * Implements MainActivityPresenter and adds no members of its own.
 */
package com.melbelix.model;

import com.melbelix.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
