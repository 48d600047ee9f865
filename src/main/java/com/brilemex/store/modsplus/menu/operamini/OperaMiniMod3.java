/*
 * Detail screen for catalogue row 11: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.operamini;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class OperaMiniMod3 extends ModActivity {

    public OperaMiniMod3() {
        super(11, R.drawable.mcd_operamini_mod_3);
    }
}
