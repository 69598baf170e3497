package com.belririo.flat_smartbed.activity.v1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.base.BaseEvent;
import com.belririo.flat_smartbed.activity.v1.bed.AllBedActivity;
import com.belririo.flat_smartbed.activity.v1.login.LoginChooseActivity;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.util.SPUtils;
import com.belririo.flat_smartbed.util.wifi.NetStateReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @After
    public void serverVersionBack() {
        System.clearProperty("smartbed.server.version");
    }

    /** Lets network answers, the bed connection and the send timers run for about ms milliseconds. */
    private static void run(int ms) throws InterruptedException {
        // Each round gives 100 ms of main-looper time and 100 ms of real time, so background
        // threads can answer. For example, run(1500) does 15 rounds.
        for (int t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void touch(View key, int action) {
        // downTime and eventTime are the same, and the touch lands at (1, 1) inside the key.
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }

    private static long vibratedMs(Context context) {
        // This is the duration of the last vibration the shadow recorded, or 0 after a reset with
        // none since.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Commands the bed printed since line from, e.g. "HEAD_UP HEAD_UP STOP ". */
    private static String bedCommands(int from) {
        // from is a log index taken earlier, so lines from other tests or from before the action
        // are skipped.
        List<String> log = bed().log();
        StringBuilder sb = new StringBuilder();
        for (String line : log.subList(from, log.size())) {
            // The fifth word of a " cmd key=" line is the command name, and each name is followed
            // by a space.
            if (line.contains(" cmd key=")) sb.append(line.split(" ")[4]).append(' ');
        }
        return sb.toString();
    }

    private static boolean showing(String content) {
        Dialog d = dialog();
        TextView tv = d == null ? null : (TextView) d.findViewById(R.id.tvContent);
        // This is false when there is no dialog, when it lacks tvContent, or when it is closed.
        return tv != null && d.isShowing() && content.contentEquals(tv.getText());
    }

    /** The events the screens get, in order. */
    public static class Events {
        /**
         * EventBus delivers on the thread that posts by default, and that can be a background
         * thread, so the list must allow concurrent adds.
         */
        final List<BaseEvent> seen = new CopyOnWriteArrayList<>();

        Events() {
            // The base class drops the default bus after each test, so this registration lasts for
            // one test only.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(BaseEvent event) {
            seen.add(event);
        }

        /** The data of the first event with this code; fails when there is none. */
        Object first(int code) {
            // Events are checked in arrival order, so the earliest event with the code wins.
            for (BaseEvent event : seen) {
                if (event.getCode() == code) return event.getData();
            }
            throw new AssertionError("no event " + code);
        }
    }

    private static int connections(int from) {
        int connections = 0;
        for (String line : bed().log().subList(from, bed().log().size())) {
            // Each "app connected" line in the bed's log is one socket the app opened since from.
            if (line.contains("app connected")) connections++;
        }
        return connections;
    }

    @Test
    public void withASelectedBedHoldingHeadUpMovesTheBedUntilRelease() throws Exception {
        signedIn("abc12345");
        selectBed();
        onWifi();
        // The log index is taken before the screen starts, so only this test's commands and
        // connections are counted.
        int from = bed().log().size();
        MainActivity main = start(MainActivity.class);
        // Three seconds are given for the token refresh, the selected bed and the socket to the
        // bed to come up.
        run(3000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flRemote).getVisibility());
        View headUp = main.findViewById(R.id.headUp);
        // The vibrator is reset so that the 50 ms read next comes from this key press alone.
        ShadowVibrator.reset();
        touch(headUp, MotionEvent.ACTION_DOWN);
        assertEquals(50, vibratedMs(main));
        // Holding the key for one second lets the send timer repeat the command several times.
        run(1000);
        touch(headUp, MotionEvent.ACTION_UP);
        run(1500);
        String commands = bedCommands(from);
        // This matches, for example, "HEAD_UP HEAD_UP HEAD_UP STOP STOP ": at least three repeats,
        // then exactly two STOPs and nothing after them.
        assertTrue(commands, commands.matches("(HEAD_UP ){3,}STOP STOP "));
        // The selected bed is asked for twice (token refresh and resume): still one connection.
        assertEquals(1, connections(from));
    }

    @Test
    public void aChangedRemoteConnectsToTheBedAtItsAddress() throws Exception {
        signedIn("abc12345");
        start(MainActivity.class);
        run(1000);
        int from = bed().log().size();
        EventBus.getDefault().post(new BaseEvent<>(181, "127.0.0.1"));
        run(1000);
        assertEquals(1, connections(from));
    }

    @Test
    public void releasingAMemorySaveHoldWithinSixSecondsCancelsIt() throws Exception {
        signedIn("abc12345");
        start(MainActivity.class);
        // Event 102 starts the memory-save hold. Event 103 comes about 1.5 s later, inside the six
        // seconds.
        EventBus.getDefault().post(new BaseEvent<>(102, ""));
        run(1500);
        EventBus.getDefault().post(new BaseEvent<>(103, ""));
        idle();
        assertTrue(ShadowToast.showedToast("取消保存记忆位置"));
    }

    @Test
    public void wifiSwitchedOffReachesTheScreens() {
        signedIn("abc12345");
        MainActivity main = start(MainActivity.class);
        // Events is registered before the broadcast, so the event the receiver posts is seen.
        Events events = new Events();
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        // Event 71 carries which network changed, here NETWORK_WIFI.
        assertEquals(NetStateReceiver.NETWORK_WIFI, events.first(71));
    }

    @Test
    public void withoutASelectedBedEveryKeyPressHintsAndTheConnectPopupLeadsToTheBedList() throws Exception {
        signedIn("abc12345");
        // The bed is bound and then unselected, so the user has a bed but none in use.
        AddBedRequest request = new AddBedRequest();
        request.device_id = selectBed();
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        Api.getInstance().unSelectBed(request).blockingFirst();
        onWifi();
        int from = bed().log().size();
        // Events is registered before the screen starts, so the bound-bed event 120 from the My
        // page is caught.
        Events events = new Events();
        MainActivity main = start(MainActivity.class);
        String popup = "您的智能电动床还未连接，连接后才能遥控哦！";
        // My page finds the bound bed unselected: the remote shows, with the connect popup once.
        main.findViewById(R.id.llBottom).findViewById(R.id.llPerson).performClick();
        waitFor("connect popup", () -> showing(popup));
        assertNull(UserDataCache.getInstance().getSelectInfo());
        // Event 120 carries the bound bed that the My page found, and it must be the one just
        // unselected.
        assertEquals(request.device_id, ((BindBed) events.first(120)).device_id);
        dialog().findViewById(R.id.tvCancel).performClick();
        main.findViewById(R.id.llBottom).findViewById(R.id.llRemote).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.flRemote).getVisibility());
        // Presses 0 and 1 have feedback on and vibrate for 50 ms. Press 2 has it off and vibrates
        // for 0. Every press toasts and shows the popup.
        for (int i = 0; i < 3; i++) {
            // Answers from the backend may rebuild the remote page: press the key on screen now.
            View headUp = main.findViewById(R.id.headUp);
            UserDataCache.getInstance().setFeedBack(i < 2);
            ShadowVibrator.reset();
            // The toasts are reset so that toast() reads the text of this press.
            ShadowToast.reset();
            touch(headUp, MotionEvent.ACTION_DOWN);
            touch(headUp, MotionEvent.ACTION_UP);
            assertEquals("press " + i, i < 2 ? 50 : 0, vibratedMs(main));
            assertEquals("没有使用中的床", toast());
            assertTrue(showing(popup));
            // The first two popups are cancelled. The third is confirmed, which opens the bed list
            // checked below.
            dialog().findViewById(i < 2 ? R.id.tvCancel : R.id.tvConfirm).performClick();
        }
        idle();
        next(main, AllBedActivity.class);
        // No key press reached the bed, since no bed was selected.
        assertEquals("", bedCommands(from));
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateWhichDownloadsAndOpensTheInstaller() throws Exception {
        signedIn("abc12345");
        // An older version offers nothing.
        System.setProperty("smartbed.server.version", "0.9.9");
        MainActivity main = start(MainActivity.class);
        // The screen saves the server's answer as version_info. Waiting for "0.9.9" there shows
        // the older version was read before the test checks for a dialog.
        waitFor("version", () -> String.valueOf(SPUtils.get(main, "version_info", "")).contains("0.9.9"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second start gets 1.0.10 from the backend, and the test expects it to be offered as
        // an update.
        System.setProperty("smartbed.server.version", "1.0.10");
        start(MainActivity.class);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.0.10", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // On mobile data it asks once more.
        AlertDialog noWifi = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(update, noWifi);
        noWifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A one-slot array lets the lambda hand the started intent out.
        Intent[] installer = new Intent[1];
        // The installer is started from the application context, so the intent is taken from the
        // application's shadow.
        waitFor("installer", () -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        try (InputStream in = main.getContentResolver().openInputStream(installer[0].getData())) {
            assertEquals("smart bed app package stand-in", new Scanner(in, "UTF-8").nextLine());
        }
    }

    @Test
    public void anUnknownTokenAsksToSignInAgainAndLeadsToTheLoginScreen() {
        signedIn("abc12345");
        // The backend does not know this token, which leads to the re-login popup.
        UserDataCache.getInstance().saveToken("0123456789abcdef");
        MainActivity main = start(MainActivity.class);
        waitFor("login popup", () -> showing("由于您长时间未使用App，为保护您的账号安全，请重新登录。"));
        dialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        next(main, LoginChooseActivity.class);
        // Confirming the popup opens the login choice and also finishes the main screen.
        assertTrue(main.isFinishing());
        assertNull(UserDataCache.getInstance().getUser());
    }

    @Test
    public void aTokenExpiredOnTheBackendSignsOutToTheLoginChoiceOnTheNextAction() throws InterruptedException {
        String phone = signedIn("abc12345");
        // The log index makes the wait below look only at requests from this test.
        int from = server().log().size();
        MainActivity main = start(MainActivity.class);
        waitFor("selected bed asked", () -> String.join(" ", server().log().subList(from, server().log().size())).contains("bed/selected"));
        // The user info asked with the old token must land before the token expires.
        settle();
        // Before the token expires, the screen must not have opened anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        server().expireTokens(phone);
        main.findViewById(R.id.llBottom).findViewById(R.id.llPerson).performClick();
        // peek leaves the intent in place, so next() can still take and check it.
        waitFor("login choice", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, LoginChooseActivity.class);
        assertNull(UserDataCache.getInstance().getUser());
        // Signing out clears both the user and the token.
        assertTrue(UserDataCache.getInstance().getToken().isEmpty());
    }

    @Test
    public void aFailedSelectedBedRequestShowsItsMessage() throws InterruptedException {
        signedIn("abc12345");
        // from limits the freshToken search to this test's requests.
        int from = server().log().size();
        // The backend answers one call at a time: holding it keeps the token refresh unanswered
        // while the screen starts, so the calls that follow it go out offline.
        synchronized (server()) {
            start(MainActivity.class);
        }
        // The loop polls for up to about 15 s (1500 × 10 ms) until the backend has logged the
        // freshToken request.
        for (int i = 0; i < 1500 && !String.join(" ", server().log().subList(from, server().log().size())).contains("freshToken"); i++) {
            Thread.sleep(10);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline for the calls that follow.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Toasts: no Wi-Fi, then the failed user info and selected bed.
        waitFor("failures", () -> ShadowToast.shownToastCount() >= 3);
        assertTrue(ShadowToast.showedToast("网络不可用，请检查网络设置"));
        // The failures must show the no-network message and not the generic connection-error one.
        assertFalse(ShadowToast.showedToast("连接异常，请尝试重新打开该页面"));
    }
}
