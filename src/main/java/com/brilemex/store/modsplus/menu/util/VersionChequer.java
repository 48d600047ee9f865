/*
 * getData reads the installed version, fetches the store page for this package through
 * HttpRequest, takes the first softwareVersion value from the HTML and compares the two. Until a
 * run finds a version, getCurrentVersionName returns null and isNewVersionAvailable false. The
 * store.server property, when set, replaces the default store host.
 */
package com.brilemex.store.modsplus.menu.util;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the app store's page of this package for its current version. getData blocks, so it runs
 * on its own thread; the other two answer from what it found.
 */
public class VersionChequer {

    /**
     * Skips whitespace after the tag's closing > and captures up to the next whitespace or <, so a
     * tag holding " 1.1 " yields 1.1.
     */
    private static final Pattern SOFTWARE_VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)");

    private String currentVersionName;
    private boolean newVersionAvailable;

    public void getData(Context context) {
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String page = new HttpRequest(System.getProperty("store.server", "https://play.google.com")
                    + "/store/apps/details?id=" + context.getPackageName())
                    .prepare(HttpRequest.Method.GET).sendAndReadString();
            Matcher matcher = SOFTWARE_VERSION.matcher(page);
            if (matcher.find()) {
                // Stored before comparing, so a version with a non-numeric part is still kept here
                // even though compare then throws and newVersionAvailable keeps its previous
                // value.
                currentVersionName = matcher.group(1);
                newVersionAvailable = compare(currentVersionName, installed) > 0;
            }
        } catch (Exception e) {
            // A store that can't be reached, or a page without a version, means no new version.
            e.printStackTrace();
        }
    }

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public boolean isNewVersionAvailable() {
        return newVersionAvailable;
    }

    /** Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so 1.0 equals 1 and 1.1 beats 1.0.9; a part that is not
            // a number throws NumberFormatException.
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
