/*
 * Holds a nested permission-name string constant that code can reference by field.
 */
package com.fenbefen;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="fenbefen.app.permission.C2D_MESSAGE";
    }
}
