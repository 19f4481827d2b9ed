/*
 * Holds one permission-name string constant inside a nested permission class, in the same shape as
 * android.Manifest.permission.
 */
package com.sydator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "maharanak.app.permission.C2D_MESSAGE";
    }
}
