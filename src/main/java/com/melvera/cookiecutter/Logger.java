/*
 * Keeps a static enabled flag that setEnabled writes, while log ignores both the flag and its
 * message.
 */
package com.melvera.cookiecutter;

public class Logger {
    private static boolean sEnabled;

    public static void setEnabled( boolean enabled) {
        sEnabled = enabled;
    }

    // Intentionally produces no output.
    public static void log(String message){
    }
}
