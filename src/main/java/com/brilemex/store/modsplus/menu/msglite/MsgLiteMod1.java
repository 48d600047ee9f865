/*
 * Detail screen for catalogue row 14: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.msglite;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class MsgLiteMod1 extends ModActivity {

    public MsgLiteMod1() {
        super(14, R.drawable.mcd_msglite_mod_1);
    }
}
