/*
 * Detail screen for catalogue row 23: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod7 extends ModActivity {

    public MessengerMod7() {
        super(23, R.drawable.mcd_messenger_mod_7);
    }
}
