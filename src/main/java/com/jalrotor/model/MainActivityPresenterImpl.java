/*
 * Empty implementation of MainActivityPresenter that adds no state or behaviour.
 */
package com.jalrotor.model;

import com.jalrotor.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
