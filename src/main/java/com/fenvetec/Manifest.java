/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.fenvetec;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.xlx.gyb.vegsaagar.permission.C2D_MESSAGE";
    }
}
