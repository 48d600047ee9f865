/*
 * Detail screen for catalogue row 7: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod3 extends ModActivity {

    public MessengerMod3() {
        super(7, R.drawable.mcd_messenger_mod_3);
    }
}
