/*
 * Detail screen for catalogue row 22: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod6 extends ModActivity {

    public MessengerMod6() {
        super(22, R.drawable.mcd_messenger_mod_6);
    }
}
