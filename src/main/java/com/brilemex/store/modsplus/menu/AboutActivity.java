/*
 * Builds the about screen in code, with no layout file: one padded TextView holding the app name,
 * the installed version line and the about text, set as the whole content view.
 */
package com.brilemex.store.modsplus.menu;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Tells the app's name, its installed version and what the app is.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty if the package lookup fails, so the version line is then formatted with an
        // empty string.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView about = new TextView(this);
        about.setPadding(32, 32, 32, 32);
        about.setText(getString(R.string.app_name) + "\n" + getString(R.string.novelty_text_version, version)
                + "\n\n" + getString(R.string.about_text));
        setContentView(about);
    }
}
