/*
 * Empty implementation of MainActivityPresenter that holds no state and adds no behavior.
 */
package com.sydator.model;

import com.sydator.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl  implements MainActivityPresenter
{
}
