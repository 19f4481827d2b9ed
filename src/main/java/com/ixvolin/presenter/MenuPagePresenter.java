/*
 * Single void method taking api_key; any result reaches callers another way.
 */
package com.ixvolin.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String api_key);
}
