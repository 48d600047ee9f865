/*
 * Shared detail screen for the catalogue. Each subclass passes a row index and a drawable, and
 * onCreate fills the image, title and description views of mcd_listview_main from them.
 */
package com.brilemex.store.modsplus.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The detail screen of one catalogue row: its image, title and description. Each mod activity
 * names its row in AppsModsActivity and that row's drawable.
 */
public class ModActivity extends AppCompatActivity {

    /**
     * Index into both title_apps_mods_name and description_modification, so the two arrays must
     * keep the same row order and length.
     */
    private final int row;
    private final int image;

    /**
     * Subclasses call this from a public no-argument constructor, which is the one Android uses to
     * create an activity.
     */
    protected ModActivity(int row, int image) {
        this.row = row;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcd_listview_main);
        Resources res = getResources();
        ((ImageView) findViewById(R.id.listview_image)).setImageResource(image);
        ((TextView) findViewById(R.id.listview_item_title)).setText(res.getStringArray(R.array.title_apps_mods_name)[row]);
        ((TextView) findViewById(R.id.listview_item_description)).setText(res.getStringArray(R.array.description_modification)[row]);
    }
}
