/*
 * Holds the integer resource ids of two raw files as compile-time constants.
 */
package com.lanberia.library.ad;

public final class R$raw {
    public static final int beep = 2131755008;
    public static final int keep = 2131755009;
}
