/*
 * Interface that declares no callbacks, so implementing it requires no methods.
 */
package com.talletec.view;

public interface MainActivityView {
}
