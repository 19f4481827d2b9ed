/*
 * Empty marker interface that declares no callbacks for its implementer.
 */
package com.galdero.view;

public interface MainActivityView {

}
