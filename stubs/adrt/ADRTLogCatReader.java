// Stand-in for AIDE's debug helper, which streams the app's logcat to the AIDE IDE. That IDE is a
// host program that can't be had here, so this stand-in does nothing and only lets the screens run.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String ideId) {
    }
}
