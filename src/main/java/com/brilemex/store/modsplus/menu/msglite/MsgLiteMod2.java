/*
 * Detail screen for catalogue row 15: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.msglite;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MsgLiteMod2 extends ModActivity {

    public MsgLiteMod2() {
        super(15, R.drawable.mcd_msglite_mod_2);
    }
}
