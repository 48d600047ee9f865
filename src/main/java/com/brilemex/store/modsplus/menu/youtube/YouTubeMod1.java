/*
 * Subclass of ModActivity that passes the fixed integer 8 and its own drawable resource, adding
 * nothing else.
 */
package com.brilemex.store.modsplus.menu.youtube;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class YouTubeMod1 extends ModActivity {

    public YouTubeMod1() {
        super(8, R.drawable.mcd_youtube_mod_1);
    }
}
