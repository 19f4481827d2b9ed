/*
 * Holds the custom C2D_MESSAGE permission name as a string constant that code can reference.
 */
package com.galdero;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "farmhouse.app.permission.C2D_MESSAGE";
    }
}
