/*
 * Interface with no methods, so it declares no callbacks for its implementers.
 */
package com.zalratra.view;

public interface MainActivityView {
}
