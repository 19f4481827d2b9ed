/*
 * Holds one permission name as a static string constant, nested under a permission class.
 */
package com.qualafen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="sampleapp.app.permission.C2D_MESSAGE";
    }
}
