/*
 * Holds the C2D_MESSAGE permission name as a string constant for code references.
 */
package com.selnonor.MyQuotes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selnonor.MyQuote.permission.C2D_MESSAGE";
    }
}
