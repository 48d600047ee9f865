/*
 * Robolectric shadow for Toast that makes a text toast carry a TextView holding its text with id
 * android.R.id.message, so tests can find the message on the toast's view.
 */
package com.brilemex.store.modsplus.menu;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a text toast its text view, with id android.R.id.message, as a device does for an app
 * that targets SDK 28; Robolectric's own toast has no view.
 */
@Implements(Toast.class)
public class ToastViewShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        // With this id, tests can look up the message with findViewById(android.R.id.message) on
        // the toast's view.
        view.setId(android.R.id.message);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
