/*
 * Detail screen for catalogue row 9: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.operamini;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class OperaMiniMod2 extends ModActivity {

    public OperaMiniMod2() {
        super(9, R.drawable.mcd_operamini_mod_2);
    }
}
