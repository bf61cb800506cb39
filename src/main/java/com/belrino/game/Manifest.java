/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.belrino.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belrino.game.permission.C2D_MESSAGE";
    }
}
