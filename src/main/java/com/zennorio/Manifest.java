/*
 * Keeps one permission name string as a constant inside a nested permission class.
 */
package com.zennorio;

public final class Manifest
{

	public static final class permission
	{
		public static final String C2D_MESSAGE="com.xlx.gyb.bhagattarachand.permission.C2D_MESSAGE";
	}
}
