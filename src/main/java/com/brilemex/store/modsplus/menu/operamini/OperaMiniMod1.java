/*
 * Detail screen for catalogue row 1: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.operamini;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class OperaMiniMod1 extends ModActivity {

    public OperaMiniMod1() {
        super(1, R.drawable.mcd_operamini_mod_1);
    }
}
