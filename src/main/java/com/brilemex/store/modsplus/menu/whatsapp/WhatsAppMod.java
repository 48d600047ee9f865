/*
 * Subclass of ModActivity that passes the fixed integer 13 and its own drawable resource, adding
 * nothing else.
 */
package com.brilemex.store.modsplus.menu.whatsapp;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class WhatsAppMod extends ModActivity {

    public WhatsAppMod() {
        super(13, R.drawable.mcd_whatsapp_mod);
    }
}
