/*
 * Detail screen for catalogue row 0: that row's title and description with its drawable.
 */
package com.brilemex.store.modsplus.menu.fblite;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class FbLiteMod1 extends ModActivity {

    public FbLiteMod1() {
        super(0, R.drawable.mcd_fblite_mod_1);
    }
}
