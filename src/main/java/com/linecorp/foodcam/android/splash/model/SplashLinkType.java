/*
 * String values for a splash's linkType; SplashData defaults to IN_APP.
 */
package com.linecorp.foodcam.android.splash.model;

public class SplashLinkType {
    public static String LINK_TYPE_IN_APP = "IN_APP";
    public static String LINK_TYPE_EXTERNAL = "EXTERNAL";

}
