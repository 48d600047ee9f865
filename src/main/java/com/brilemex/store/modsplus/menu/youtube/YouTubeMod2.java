/*
 * Subclass of ModActivity that passes the fixed integer 10 and its own drawable resource, adding
 * nothing else.
 */
package com.brilemex.store.modsplus.menu.youtube;

import com.brilemex.store.modsplus.menu.ModActivity;
import com.brilemex.store.modsplus.menu.R;

public class YouTubeMod2 extends ModActivity {

    public YouTubeMod2() {
        super(10, R.drawable.mcd_youtube_mod_2);
    }
}
