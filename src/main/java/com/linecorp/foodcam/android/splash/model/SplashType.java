/*
 * String values for a splash's type; VIDEO makes getLocalPath use "vid", and IMAGE is the default.
 */
package com.linecorp.foodcam.android.splash.model;

public class SplashType {
    public static String IMAGE = "IMAGE";
    public static String VIDEO = "VIDEO";
}
