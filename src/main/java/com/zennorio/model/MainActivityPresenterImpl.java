/*
 * Empty MainActivityPresenter implementation that holds no state and adds no members.
 */
package com.zennorio.model;

import com.zennorio.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter
{

}
