package com.belririo.flat_smartbed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.http.request.AddBedRequest;
import com.belririo.flat_smartbed.model.http.request.CheckVercodeRequest;
import com.belririo.flat_smartbed.model.http.request.InitPasswordRequest;
import com.belririo.flat_smartbed.model.http.request.LoginRequest;
import com.belririo.flat_smartbed.model.http.response.LoginResponse;
import com.belririo.stubs.bed.StubBed;
import com.belririo.stubs.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend and bed stand-ins (started once per run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    private static StubBed bed;

    protected static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("smartbed.baseUrl", server.baseUrl());
        }
        return server;
    }

    protected static StubBed bed() {
        if (bed == null) {
            bed = StubBed.start(server().baseUrl(), null);
        }
        return bed;
    }

    @After
    public void resetStatics() throws Exception {
        // Screens a test leaves open would still get their network answers in the next test.
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                try {
                    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
                } catch (RuntimeException ignored) {
                    // a screen that cannot close cleanly here has nothing left to deliver
                }
            }
        }
        // Answers already on their way still land: let them land now, not in the next test.
        settle();
        // Activities of a finished test stay registered on the default bus: start each test with a new one.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // FileProvider keeps the storage folders of the first test that used it; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Waits until the backend has had no new request for 300 ms, letting the answers land. */
    protected static void settle() throws InterruptedException {
        if (server != null) {
            for (int size = -1, quiet = 0; quiet < 3; ) {
                int now = server.log().size();
                quiet = now == size ? quiet + 1 : 0;
                size = now;
                Thread.sleep(100);
                try {
                    idle();
                } catch (RuntimeException ignored) {
                    // a closed screen may fail on its late answer; the next test starts clean anyway
                }
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + " (last toast: " + toast() + ")");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The next screen the activity opened, started for real. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("opened " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The SMS code the backend logged for the phone. */
    protected static String smsCode(String phone) {
        String code = null;
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d{6})");
        for (String line : server().log()) {
            Matcher m = pattern.matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));

    /** A phone number no earlier test has used. */
    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet() % 100000000);
    }

    /** Asks the backend for a code for the phone and checks it for the target; returns the token it gives. */
    protected static String codeToken(String phone, String target) {
        server();
        Api api = Api.getInstance();
        api.getCode(phone + "_HA").blockingFirst();
        CheckVercodeRequest check = new CheckVercodeRequest();
        check.phone = phone + "_HA";
        check.verification_code = smsCode(phone);
        check.platform = "Android";
        check.target = target;
        return api.verCode(check).blockingFirst().data.token;
    }

    /**
     * A new account with a password, signed in as the app keeps it (user and token saved);
     * returns its phone.
     */
    protected static String signedIn(String password) {
        String phone = newPhone();
        UserDataCache.getInstance().saveToken(codeToken(phone, "register"));
        Api api = Api.getInstance();
        InitPasswordRequest init = new InitPasswordRequest();
        init.user_account = phone + "_HA";
        init.password = password;
        api.initPassword(init).blockingFirst();
        LoginRequest login = new LoginRequest();
        login.phone = phone + "_HA";
        login.password = password;
        login.platform = "Android";
        LoginResponse response = api.loginByPassword(login).blockingFirst().data;
        UserDataCache.getInstance().setUser(response.user_info);
        UserDataCache.getInstance().saveToken(response.token);
        return phone;
    }

    /** The phone is on the Wi-Fi "HomeWiFi" (Robolectric starts on mobile data). */
    protected static void onWifi() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeWiFi\"");
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * A new bed registered with the backend at the bed stand-in's address (as the stand-in does
     * after EasyLink), bound to and selected by the signed-in user; returns its device id.
     */
    protected static String selectBed() throws Exception {
        bed();
        String deviceId = String.format("B0F89300%08X", phones.incrementAndGet());
        String body = "{\"device_id\":\"" + deviceId + "\",\"ip_address\":\"127.0.0.1\"}";
        new OkHttpClient().newCall(new Request.Builder().url(server().baseUrl() + "device/register")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        AddBedRequest request = new AddBedRequest();
        request.device_id = deviceId;
        request.user_account = UserDataCache.getInstance().getUser().phone + "_HA";
        Api api = Api.getInstance();
        api.addBed(request).blockingFirst();
        UserDataCache.getInstance().setSelectInfo(api.selectBed(request).blockingFirst().data);
        return deviceId;
    }
}
