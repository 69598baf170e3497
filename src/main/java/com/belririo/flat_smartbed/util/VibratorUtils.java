package com.belririo.flat_smartbed.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short buzz on a key press.
 */
public class VibratorUtils {
    public static void startVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(50);
    }
}
