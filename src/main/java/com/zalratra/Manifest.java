/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.zalratra;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jyoti.app.permission.C2D_MESSAGE";
    }
}
