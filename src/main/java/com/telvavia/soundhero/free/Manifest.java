/*
 * Declares the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.telvavia.soundhero.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.telvavia.soundhero.free.permission.C2D_MESSAGE";
    }
}
