/*
 * Exposes a single permission-name string constant under the nested Manifest.permission class.
 */
package com.melbelix;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.xlx.gyb.landmarkrestaurants.permission.C2D_MESSAGE";
    }
}
