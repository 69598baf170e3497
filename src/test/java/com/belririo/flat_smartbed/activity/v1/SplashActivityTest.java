/*
 * Drives the launcher screen under Robolectric with the Joda-Time clock pinned to a chosen hour.
 * It checks the greeting, the privacy notice and its links, and which screen follows. Every test
 * starts the screen through splashAt, which fixes the clock before the activity is created. Moving
 * to the next screen takes two steps: agreeing starts nothing at once, and the next screen appears
 * only after one second of main-looper time.
 */
package com.belririo.flat_smartbed.activity.v1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.UserInfo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @After
    public void resetClock() {
        // Undoes the fixed clock set by splashAt so that later tests in the same run do not see a
        // frozen time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private SplashActivity splashAt(int hour) {
        // Sets today's date at half past the given hour, so 9 gives 09:30. The clock is fixed
        // before start, so the activity reads this time while it is created.
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(hour, 30, 0, 0).getMillis());
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static String hello(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.tvHello)).getText().toString();
    }

    @Test
    public void firstStartGreetsShowsPrivacyAndSignaturePopupThenAgreeingOpensLoginChoice() {
        SplashActivity splash = splashAt(9);
        assertEquals("上午好", hello(splash));
        // The signature check fails here (not signed with the release key): its popup stays.
        boolean signPopup = false;
        // A dialog without a tvContent view gives null and is skipped. The |= keeps the flag true
        // once any shown dialog matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.tvContent);
            signPopup |= content != null && "请前往官方渠道下载正版".contentEquals(content.getText());
        }
        assertTrue(signPopup);
        // The privacy notice is the latest alert dialog, even though the signature popup is also
        // shown.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Agreeing alone starts no screen. The move to LoginChooseActivity only shows up after the
        // looper is advanced by one second.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next(splash, LoginChooseActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void greetingFollowsTheHour() {
        // Entries are paired by index with hours. 4:30 and 18:30 both expect the evening greeting,
        // while 5:30, 12:30 and 17:30 each expect a different greeting.
        String[] expected = {"晚上好", "早上好", "中午好", "下午好", "晚上好"};
        int[] hours = {4, 5, 12, 17, 18};
        for (int i = 0; i < hours.length; i++) {
            assertEquals("hour " + hours[i], expected[i], hello(splashAt(hours[i])));
        }
    }

    @Test
    public void privacyLinksOpenTheirPages() {
        SplashActivity splash = splashAt(9);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // Index 1 is the span that this test expects to open the privacy policy page in
        // H5Activity.
        links[1].onClick(message);
        idle();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("page/privacy"));
    }

    @Test
    public void savedUserGoesToMainAfterTheAgreedNotice() {
        // A user saved in the cache sends the later start to MainActivity instead of the login
        // choice.
        UserInfo user = new UserInfo();
        user.phone = "13800000001";
        UserDataCache.getInstance().setUser(user);
        splashAt(9);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The agreement is meant to be remembered across starts, which the second start below
        // relies on.
        idle();
        // Second start: no notice, straight on after a second.
        SplashActivity again = splashAt(9);
        // The latest alert is still the first start's notice, which shows that the second start
        // opened none.
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
