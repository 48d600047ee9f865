/*
 * Detail screen for catalogue row 5: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod2 extends ModActivity {

    public MessengerMod2() {
        super(5, R.drawable.mcd_messenger_mod_2);
    }
}
