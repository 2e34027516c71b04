// Stand-in for the Appboy (Braze 8.x) AppboyLogger.
package com.appboy.support;

public class AppboyLogger {
    public static void setLogLevel(int logLevel) {}
}
