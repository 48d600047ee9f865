/*
 * Detail screen for catalogue row 20: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.other_mods;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class OtherMod1 extends ModActivity {

    public OtherMod1() {
        super(20, R.drawable.mcd_hdsmth_mod_1);
    }
}
