/*
 * Screen width in pixels shared across screens; zero means not yet known.
 */
package com.syneno.photoeffects.pipcamera.utils;

public class Constant {
    public static int deviceWidth;
}
