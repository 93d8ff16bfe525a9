/*
 * Holds shared log level names, a result key string, and a 1280 by 800 design size.
 */
package com.selnelix.utils;

public class Constants {
    public static String LEVEL_DEBUG = "DEBUG";
    public static String LEVEL_ERROR = "ERROR";
    public static String RESULT_KEY = "RESULT";
    public static float DESIGN_WIDTH = 1280;
    public static float DESIGN_HEIGHT = 800;
}
