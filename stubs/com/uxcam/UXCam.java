// Stand-in for the UXCam session-recording SDK (not served by the registry): records nothing and
// only logs that a session would start.
package com.uxcam;

import android.util.Log;

public final class UXCam {

    private UXCam() {
    }

    public static void startWithKey(String appKey) {
        Log.i("UXCam", "startWithKey: session recording is not available in this build");
    }
}
