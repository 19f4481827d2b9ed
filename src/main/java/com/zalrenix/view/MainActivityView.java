/*
 * Interface with no methods, so implementing it adds no callbacks.
 */
package com.zalrenix.view;

public interface MainActivityView {
}
