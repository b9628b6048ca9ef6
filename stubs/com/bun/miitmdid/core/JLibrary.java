/* Stand-in for MSA's OAID library (com.bun.miitmdid): the entry that must run before MdidSdkHelper.InitSdk. */
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private static volatile Context appContext;

    private JLibrary() {
    }

    /** Remembers the application context; a null context leaves the library uninitialised. */
    public static void InitEntry(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    static boolean isInitialised() {
        return appContext != null;
    }
}
