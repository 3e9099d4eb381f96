/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.prirefen.app.fondo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prirefen.app.fondo.permission.C2D_MESSAGE";
    }
}
