/*
 * Declares an empty MainActivityPresenter implementation with no state or behavior.
 */
package com.zalrenix.model;

import com.zalrenix.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter {
}
