/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ralrinia.jan2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralrinia.jan2018.permission.C2D_MESSAGE";
    }
}
