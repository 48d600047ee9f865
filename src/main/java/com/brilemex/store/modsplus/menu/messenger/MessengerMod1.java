/*
 * Detail screen for catalogue row 3: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.messenger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MessengerMod1 extends ModActivity {

    public MessengerMod1() {
        super(3, R.drawable.mcd_messenger_mod_1);
    }
}
