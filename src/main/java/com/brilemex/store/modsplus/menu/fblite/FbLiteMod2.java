/*
 * Detail screen for catalogue row 16: that row's title and description with its drawable.
 */
package com.brilemex.store.modsplus.menu.fblite;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class FbLiteMod2 extends ModActivity {

    public FbLiteMod2() {
        super(16, R.drawable.mcd_fblite_mod_2);
    }
}
