/*
 * Empty marker contract; it declares no callbacks for its implementer.
 */
package com.ixvolin.view;

public interface MainActivityView
{
}
