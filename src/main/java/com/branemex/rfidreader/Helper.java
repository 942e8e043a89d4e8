/*
 * Static helpers used by the scan screens. They cover a connectivity check on the active network,
 * a one-button dialog and two tones. Both tones go through the single ToneGenerator in
 * toneGenerator. That generator is created the first time a tone is played and is then reused by
 * every later call in the process.
 */
package com.branemex.rfidreader;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared helpers of the screens: the network check, the one-button message dialog and the scan
 * tones.
 */
public class Helper {

    /**
     * Lazily created in tone and never released by this class, so every caller shares the same
     * generator on the notification stream at full volume.
     */
    private static ToneGenerator toneGenerator;

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false rather than dereferencing null.
     */
    public static boolean IsNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The button has no listener, so pressing it only closes the dialog. The context must be able
     * to show a window, such as an activity.
     */
    public static void dialog_error(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    /**
     * Short confirmation tone after a scan is saved.
     */
    public static void play(Context context) {
        tone(ToneGenerator.TONE_PROP_ACK, 150);
    }

    /**
     * Longer warning tone for an unassigned or already scanned tag.
     */
    public static void musicwarning(Context context) {
        tone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 500);
    }

    /**
     * Both public tone methods end here. Their context argument is never used, so any context or
     * even null works.
     */
    private static void tone(int tone, int durationMs) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(tone, durationMs);
    }
}
