/*
 * Detail screen for catalogue row 19: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod5 extends ModActivity {

    public MessengerMod5() {
        super(19, R.drawable.mcd_messenger_mod_5);
    }
}
