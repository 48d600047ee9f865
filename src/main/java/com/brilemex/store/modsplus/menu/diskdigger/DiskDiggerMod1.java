/*
 * Detail screen for catalogue row 4: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.diskdigger;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class DiskDiggerMod1 extends ModActivity {

    public DiskDiggerMod1() {
        super(4, R.drawable.mcd_diskdigger_mod_1);
    }
}
