/*
 * Tests the About screen's version check. aboutWithServerVersion signs in, sets the system
 * property smartbed.server.version before the screen starts, and waits for about.data to be filled
 * by the reply. A newer version shows the badge and leads through the update dialog and the
 * mobile-data warning to a download that ends in a package-installer intent. An equal, older or
 * shorter version reads as up to date. serverVersionBack clears the property after each test.
 */
package com.belririo.flat_smartbed.activity.v1.notype;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.H5Activity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestBase {

    @After
    public void serverVersionBack() {
        // Clearing the property stops one test's version from carrying into the next.
        System.clearProperty("smartbed.server.version");
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    private static AboutActivity aboutWithServerVersion(String version) {
        signedIn("abc12345");
        System.setProperty("smartbed.server.version", version);
        AboutActivity about = start(AboutActivity.class);
        // The app's own version is shown at once, before any reply.
        assertEquals("版本 V1.0.0", text(about, R.id.tvVersion));
        // data is filled by the async reply, so tests wait for it before reading the row.
        waitFor("newest version", () -> about.data != null);
        return about;
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedAfterTheMobileDataWarning() {
        AboutActivity about = aboutWithServerVersion("1.0.1");
        assertEquals("发现新版本V1.0.1", text(about, R.id.tvSoftNew));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ivNew).getVisibility());
        click(about, R.id.llSoft);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.0.1", shadowOf(update).getTitle().toString());
        // Accepting the update brings up a second dialog instead of downloading at once.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(about.getString(R.string.download_no_wifi), shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("开始下载", toast());
        // The installer is started from the application context, so that is where the test looks,
        // matching the APK MIME type.
        waitFor("installer", () -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
    }

    @Test
    public void theSameOrAnOlderVersionIsUpToDate() {
        // "1.0" against the local 1.0.0 must also count as not newer, so versions with fewer parts
        // compare correctly.
        for (String version : new String[]{"1.0.0", "0.9.9", "1.0"}) {
            AboutActivity about = aboutWithServerVersion(version);
            assertEquals(version, "已是最新版本", text(about, R.id.tvSoftNew));
            // The badge is hidden with INVISIBLE, so the row keeps its layout.
            assertEquals(View.INVISIBLE, about.findViewById(R.id.ivNew).getVisibility());
            click(about, R.id.llSoft);
            assertEquals("已升级到最新版本", toast());
        }
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        AboutActivity about = aboutWithServerVersion("1.0.0");
        int[] rows = {R.id.llUser, R.id.llPrivacy};
        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"page/agreement", "page/privacy"};
        // Each row opens its own H5Activity with the matching title and url ending.
        for (int i = 0; i < 2; i++) {
            click(about, rows[i]);
            H5Activity page = next(about, H5Activity.class);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.endsWith(pages[i]));
        }
    }
}
