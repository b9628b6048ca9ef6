/*
 * Stand-in for MSA's OAID library (com.bun.miitmdid): a plain device-id service. The OAID is a
 * random UUID made once per install and kept in the app's SharedPreferences; it is answered
 * asynchronously on the main looper through the listener, reporting the device as supported.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public final class MdidSdkHelper {
    /** InitSdk accepted the request; the answer follows through the listener. */
    private static final int RESULT_OK = 0;
    /** JLibrary.InitEntry has not been called first; no answer follows. */
    private static final int RESULT_NOT_INITIALISED = 1008615;
    /** The context or the listener is null; no answer follows. */
    private static final int RESULT_BAD_ARGUMENT = 1008612;

    private static final String PREFS = "msa_oaid";
    private static final String KEY_OAID = "oaid";

    private MdidSdkHelper() {
    }

    /** The flag is accepted and not used by this stand-in. */
    public static int InitSdk(Context context, boolean flag, final IIdentifierListener listener) {
        if (context == null || listener == null) {
            return RESULT_BAD_ARGUMENT;
        }
        if (!JLibrary.isInitialised()) {
            return RESULT_NOT_INITIALISED;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            final String oaid = oaid(app);
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return oaid;
                }

                @Override
                public void shutDown() {
                }
            });
        });
        return RESULT_OK;
    }

    /** Runs on the main looper only, so the id is made at most once. */
    private static String oaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
