/*
 * Detail screen for catalogue row 12: that row's title and description with this mod's drawable.
 */
package com.brilemex.store.modsplus.menu.openvpn;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class OpenVpnMod1 extends ModActivity {

    public OpenVpnMod1() {
        super(12, R.drawable.mcd_openvpn_mod_1);
    }
}
