/*
 * An empty marker interface with no callbacks declared.
 */
package com.valbenor.view;

public interface MainActivityView
{
}
