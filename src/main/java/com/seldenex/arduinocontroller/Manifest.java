/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.seldenex.arduinocontroller;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.seldenex.arduinocontroller.permission.C2D_MESSAGE";
    }
}
