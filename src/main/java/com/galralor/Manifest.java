/*
 * Holds the custom C2D_MESSAGE permission name as a string constant that code can refer to.
 */
package com.galralor;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "hashtag.app.permission.C2D_MESSAGE";
    }
}
