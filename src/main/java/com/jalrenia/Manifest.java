/*
 * Exposes one permission name as a constant inside nested class permission.
 */
package com.jalrenia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.xlx.gyb.shivsagarrestaurant.permission.C2D_MESSAGE";
    }
}
