/*
 * Detail screen for catalogue row 2: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.psiphon;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class PsiphonMod1 extends ModActivity {

    public PsiphonMod1() {
        super(2, R.drawable.mcd_psiphon_mod_1);
    }
}
