/*
 * Every method reads or writes one private preferences file named after the app's package, so any
 * code that opens that same name sees these values.
 */
package com.fendabex.thenewegybest2021;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's flags and settings in its SharedPreferences. A flag that was never set reads as
 * false.
 */
public class SaveHelper
{
    private static SharedPreferences getPreferences ( Context context )
    {
        return context.getSharedPreferences( context.getPackageName(), Context.MODE_PRIVATE );
    }

    public static boolean getBoolean ( Context context, String key )
    {
        return getPreferences( context ).getBoolean( key, false );
    }

    public static void SetBoolean ( Context context, String key, boolean value )
    {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read made straight afterwards already sees the new value.
        getPreferences( context ).edit().putBoolean( key, value ).apply();
    }

    public static void SetString ( Context context, String key, String value )
    {
        getPreferences( context ).edit().putString( key, value ).apply();
    }
}
