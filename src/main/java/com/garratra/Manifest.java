/*
 * Nested constant holder that exposes one permission name string as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.garratra;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="dummypizzarestaurant.app.permission.C2D_MESSAGE";
    }
}
