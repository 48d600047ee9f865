/*
 * Detail screen for catalogue row 18: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod4 extends ModActivity {

    public MessengerMod4() {
        super(18, R.drawable.mcd_messenger_mod_4);
    }
}
