/*
 * Each setter opens its own editor and applies it, so readers see the value at once while the disk
 * write finishes in the background; name and email are two separate writes.
 */
package com.brilemex.store.modsplus.menu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in account's data in the "account" preferences.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public void putName(String name) {
        preferences.edit().putString("name", name).apply();
    }

    public void putEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }
}
