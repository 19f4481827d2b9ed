package com.valbenor;

/**
 * Holds the permission name; the string must match exactly wherever the permission is declared or
 * checked.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     */
    public static final String C2D_MESSAGE = "valbenor.app.permission.C2D_MESSAGE";
  }
}
