/*
 * Detail screen for catalogue row 6: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.psiphon;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class PsiphonMod2 extends ModActivity {

    public PsiphonMod2() {
        super(6, R.drawable.mcd_psiphon_mod_2);
    }
}
