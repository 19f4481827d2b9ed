/*
 * An empty implementation of MainActivityPresenter that adds no behavior.
 */
package com.galralor.model;

import com.galralor.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {

}
