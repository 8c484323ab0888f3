/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.CalroNia.medical;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.CalroNia.medical.permission.C2D_MESSAGE";
    }
}
