package com.melbelix.presenter;

/**
 * Single-method contract that takes a merchant id for a menu lookup.
 */
public interface MenuPagePresenter {
    void CheckForMenuList(String merchantId);
}
