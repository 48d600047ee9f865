/*
 * Holds one app-wide progress dialog in a static field, so at most one is tracked: showing a new
 * one dismisses the old, and removing is harmless when none is showing.
 */
package com.brilemex.store.modsplus.menu.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    private static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as offline.
        return network != null && network.isConnected();
    }

    public static void showSimpleProgressDialog(Context context) {
        removeSimpleProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Cargando...", true, false);
    }

    public static void removeSimpleProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
