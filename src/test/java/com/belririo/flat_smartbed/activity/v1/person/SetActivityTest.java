/*
 * Robolectric tests for the settings screen. The first test checks that the vibration switch
 * controls whether the main screen's head-up button buzzes: 0 ms when off and 50 ms when on. The
 * second test walks through the settings entries in order. It then signs out twice: the first time
 * the dialog is cancelled and the cached user is kept, the second time it is confirmed and the
 * user is cleared.
 */
package com.belririo.flat_smartbed.activity.v1.person;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.activity.v1.notype.AboutActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetActivityTest extends AppTestBase {

    /** Presses and releases head-up on a newly opened main screen's remote; returns the ms vibrated. */
    private static long pressHeadUp() {
        MainActivity main = start(MainActivity.class);
        View headUp = main.findViewById(R.id.headUp);
        // Resetting the shadow first means the reading below counts only this press, not anything
        // vibrated while the screen started.
        ShadowVibrator.reset();
        long now = SystemClock.uptimeMillis();
        headUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        headUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // The shadow reports the length of the last vibration, so this stays 0 when the press asks
        // for none.
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void vibrationSwitchIsHonouredByTheRemote() {
        signedIn("abc12345");
        SetActivity set = start(SetActivity.class);
        Switch vibrate = set.findViewById(R.id.swVibrate);
        // A newly signed-in user starts with vibration on, so the first click turns it off.
        assertTrue(vibrate.isChecked());
        click(set, R.id.swVibrate);
        assertFalse(vibrate.isChecked());
        // Each call opens a fresh main screen, so the remote reads the switch's current setting: 0
        // ms while off, 50 ms once the second click turns it back on.
        assertEquals(0, pressHeadUp());
        click(set, R.id.swVibrate);
        assertEquals(50, pressHeadUp());
    }

    @Test
    public void entriesOpenTheirScreensAndSigningOutClearsTheAccount() {
        signedIn("abc12345");
        SetActivity set = start(SetActivity.class);
        click(set, R.id.llAccount);
        next(set, AccountDeatilActivity.class);
        click(set, R.id.llAboutUs);
        next(set, AboutActivity.class);
        click(set, R.id.tvLogout);
        // Cancelling must leave the account in place; only the confirm button clears it.
        dialog().findViewById(R.id.tvCancel).performClick();
        assertNotNull(UserDataCache.getInstance().getUser());
        click(set, R.id.tvLogout);
        dialog().findViewById(R.id.tvConfirm).performClick();
        assertNull(UserDataCache.getInstance().getUser());
        next(set, LoginChooseActivity.class);
        // Confirming sign-out also finishes the settings screen.
        assertTrue(set.isFinishing());
    }
}
