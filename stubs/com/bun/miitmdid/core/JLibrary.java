package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-identifier library (com.bun.miitmdid, "miit_mdid"), which on real
 * phones reads the OAID from the maker's id service. This host has no such service: InitEntry does
 * nothing and getOAID gives an empty OAID.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }

    /** The real library hands the OAID to a listener; this stand-in has none to give. */
    public static String getOAID(Context context) {
        return "";
    }
}
