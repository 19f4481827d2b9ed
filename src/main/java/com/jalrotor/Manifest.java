/*
 * Holds the custom C2D_MESSAGE permission name as a constant string.
 */
package com.jalrotor;

public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE="jalrotor.app.permission.C2D_MESSAGE";  
    }
}
