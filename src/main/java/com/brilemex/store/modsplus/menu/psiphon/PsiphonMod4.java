/*
 * Detail screen for catalogue row 21: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.psiphon;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class PsiphonMod4 extends ModActivity {

    public PsiphonMod4() {
        super(21, R.drawable.mcd_psiphon_mod_4);
    }
}
