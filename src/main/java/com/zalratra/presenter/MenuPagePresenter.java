/*
 * Contract for a presenter that loads a menu list using an API key.
 */
package com.zalratra.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String api_key);
}
