/*
 * Detail screen for catalogue row 17: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.psiphon;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class PsiphonMod3 extends ModActivity {

    public PsiphonMod3() {
        super(17, R.drawable.mcd_psiphon_mod_3);
    }
}
