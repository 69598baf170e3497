/*
 * Walks through adding a bed over Wi-Fi: the guide step with its video, the Wi-Fi step, the bed
 * search and the naming step. It then checks the binding on the backend and in UserDataCache. It
 * also checks the order of checks behind the first step's confirm button: location permission,
 * then the location service, then Wi-Fi. Each failed check leads to the matching system settings
 * screen. Permissions, GPS and media are set through Robolectric shadows, and a stub bed records
 * what it was sent.
 */
package com.belririo.flat_smartbed.activity.v1.config;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.bed.BedNameActivity;
import com.belririo.flat_smartbed.activity.v1.bed.BedTestBase;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;
import com.belririo.flat_smartbed.model.bed.BindBed;
import com.belririo.stubs.bed.StubBed;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddBedTest extends BedTestBase {
    /**
     * Both location permissions. Granting them together lets the permission check pass.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The first step, its guide video playable here. */
    private static ConnectOneActivity connectOne() {
        // Registers a 60000 ms duration with no preparation delay for the guide video's data
        // source. ShadowMediaPlayer needs this before the video view can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://videos.example/video/goodBed/DistributionNetwork_HA.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return start(ConnectOneActivity.class);
    }

    private static void locationOn(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // Turns the GPS provider on or off in the shadow LocationManager, which is what the
        // location-service check reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void addABedOverWifiBindsSelectsAndNamesIt() {
        String phone = signedIn("abc12345");
        // The stub bed, the Wi-Fi connection, the granted permissions and GPS together give the
        // path with no popups.
        StubBed bed = bed();
        onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        locationOn(true);
        ConnectOneActivity one = connectOne();
        // The guide video is already playing when the first step opens.
        assertEquals(VideoView.STATE_PLAYING, ((VideoView) one.findViewById(R.id.videoView)).getCurrentPlayState());
        click(one, R.id.tvConfirm);
        SelectWiFiActivity wifi = next(one, SelectWiFiActivity.class);
        assertEquals("HomeWiFi", text(wifi, R.id.tvSsid));
        // Without a password, the Wi-Fi step shows a toast and starts no screen.
        click(wifi, R.id.tvConfirm);
        assertEquals("请输入Wi-Fi密码", toast());
        assertNull(shadowOf(wifi).getNextStartedActivity());
        ((EditText) wifi.findViewById(R.id.etPassword)).setText("wifi-secret");
        click(wifi, R.id.tvConfirm);

        // Opened through open, so the test itself can end the search screen's lifecycle once it
        // hands over.
        ActivityController<SearchActivity> controller = open(wifi, SearchActivity.class);
        SearchActivity search = controller.get();
        RecyclerView beds = search.findViewById(R.id.rvBeds);
        waitFor("the bed in the list", () -> beds.getAdapter().getItemCount() > 0);
        // The stub bed's log must contain the network name and the password typed on the Wi-Fi
        // step.
        assertTrue(bed.log().toString().contains("ssid=HomeWiFi password=wifi-secret"));
        View found = row(beds, 0);
        assertEquals("连接", text(found, R.id.tvBind));
        found.findViewById(R.id.tvBind).performClick();
        waitFor("the name screen", () -> search.isFinishing());
        BedNameActivity name = next(search, BedNameActivity.class);
        controller.pause().stop().destroy();

        // Tapping row 1 of the suggested names fills the name field with that name.
        row(name.findViewById(R.id.rvNick), 1).performClick();
        assertEquals("次卧", text(name, R.id.etNick));
        click(name, R.id.tvConfirm);
        waitFor("the name saved", () -> name.isFinishing());
        assertEquals("保存成功", toast());

        // The backend must hold exactly one bed: the stub's default id, with the chosen name and
        // marked as selected.
        List<BindBed> all = Api.getInstance().requestAllBed(phone + "_HA").blockingFirst().data;
        assertEquals(1, all.size());
        assertEquals(StubBed.DEFAULT_DEVICE_ID, all.get(0).device_id);
        assertEquals("次卧", all.get(0).custom_name);
        assertTrue(all.get(0).select_status);
        assertEquals(StubBed.DEFAULT_DEVICE_ID, UserDataCache.getInstance().getSelectInfo().bed_info.device_id);
    }

    @Test
    public void confirmNeedsLocationPermissionThenLocationThenWifi() {
        // The camera was refused once elsewhere: the location permission is still asked for.
        UserDataCache.getInstance().setCameraReject(true);
        ConnectOneActivity one = connectOne();
        click(one, R.id.tvConfirm);
        ShadowActivity.PermissionsRequest request = shadowOf(one).getLastRequestedPermission();
        // Answers the request directly with both permissions denied, which brings up the
        // permission popup.
        one.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限申请", text(dialog().getWindow().getDecorView(), R.id.tvTitle));
        // Once refused, the next tap goes to the settings popup without asking again.
        dialog().dismiss();
        click(one, R.id.tvConfirm);
        // assertSame shows that no new request was made, because the last request is still the
        // first one.
        assertSame(request, shadowOf(one).getLastRequestedPermission());
        // The popup's confirm opens the app details settings.
        dialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(one).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // With permission granted but GPS off, an alert asks for location, and its positive button
        // opens the location settings.
        locationOn(false);
        click(one, R.id.tvConfirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(one).getNextStartedActivity().getAction());

        // With location ready but no Wi-Fi connected, the Wi-Fi popup leads to the Wi-Fi settings.
        locationOn(true);
        click(one, R.id.tvConfirm);
        assertEquals("WiFi未连接", text(dialog().getWindow().getDecorView(), R.id.tvTitle));
        dialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(one).getNextStartedActivity().getAction());
    }

    @Test
    public void backLeavesTheFullScreenVideoBeforeTheScreen() {
        ConnectOneActivity one = connectOne();
        VideoView video = one.findViewById(R.id.videoView);
        video.startFullScreen();
        // Each back press is a down and up pair. The first press only leaves full screen, and the
        // second closes the screen.
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(video.isFullScreen());
        assertFalse(one.isFinishing());
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(one.isFinishing());
    }
}
