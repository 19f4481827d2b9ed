/*
 * Contract with one call that loads a menu list for m_id.
 */
package com.garratra.presenter;

public interface MenuPagePresenter {

    void CheckForMenuList(String m_id);
}
