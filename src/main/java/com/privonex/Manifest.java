package com.privonex;

/**
 * <p/>
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the app-specific C2D_MESSAGE permission name as a compile-time string constant.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "tasteofindia.app.permission.C2D_MESSAGE";
    }
}
