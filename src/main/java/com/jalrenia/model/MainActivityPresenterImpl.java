/*
 * An empty implementation of MainActivityPresenter that declares no fields, constructors or
 * methods of its own.
 */
package com.jalrenia.model;

import com.jalrenia.presenter.MainActivityPresenter;

public class MainActivityPresenterImpl implements MainActivityPresenter
{
}
