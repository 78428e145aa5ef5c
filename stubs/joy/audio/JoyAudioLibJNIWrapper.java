/*
 * Stand-in for the game's audio library (a JNI wrapper around native audio): it only logs that
 * it was set up.
 */
package joy.audio;

import android.app.Activity;
import android.util.Log;

public class JoyAudioLibJNIWrapper {
    private static final JoyAudioLibJNIWrapper sInstance = new JoyAudioLibJNIWrapper();

    public static JoyAudioLibJNIWrapper sharedInstance() {
        return sInstance;
    }

    public void initFromJava(Activity activity) {
        Log.i("JoyAudio", "audio set up for " + activity.getClass().getSimpleName());
    }
}
