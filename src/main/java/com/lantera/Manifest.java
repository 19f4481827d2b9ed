/*
 * Holds the name string of the app's C2D_MESSAGE permission as a constant.
 */
package com.lantera;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="lantera.app.permission.C2D_MESSAGE";
    }
}
