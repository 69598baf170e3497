package com.belririo.flat_smartbed.activity.fragment;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.activity.v1.MainActivity;
import com.belririo.flat_smartbed.activity.v1.bed.AllBedActivity;
import com.belririo.flat_smartbed.activity.v1.bed.BedDetailActivity;
import com.belririo.flat_smartbed.activity.v1.bed.NewCaptureActivity;
import com.belririo.flat_smartbed.activity.v1.feed.FeedBackActivity;
import com.belririo.flat_smartbed.activity.v1.person.PersonActivity;
import com.belririo.flat_smartbed.activity.v1.person.SetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in, selects a new bed and opens the My tab of MainActivity. It checks the masked phone and
 * the bed name, type and ID shown, and checks that each entry opens its screen. The voice entry
 * only shows a toast.
 */
public class MyFragmentTest extends AppTestBase {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsTheUserAndTheSelectedBedAndItsEntriesOpenTheirScreens() throws Exception {
        // The account and the selected bed are made before the screen starts, so the first load
        // already finds one bed.
        String phone = signedIn("abc12345");
        String deviceId = selectBed();
        // The camera permission is granted ahead of time so that the scan entry goes on to start
        // its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);
        // The search is scoped to llBottom because the My page has its own llPerson, which opens
        // the person screen.
        main.findViewById(R.id.llBottom).findViewById(R.id.llPerson).performClick();
        idle();
        View page = null;
        // page stays null if no MyFragment is attached, and the wait below then throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) page = f.getView();
        }
        // This copy is effectively final so the lambdas can use it.
        View my = page;
        // The bed list comes back from the backend on another thread, so the test waits until the
        // count and name have been filled in.
        waitFor("bed list", () -> text(my, R.id.tvBedSum).equals("1") && text(my, R.id.tvName).length() > 0);
        // The middle four digits are masked, so "13912345678" shows as "139****5678".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(my, R.id.tvNick));
        assertEquals("智能电动床", text(my, R.id.tvName));
        assertEquals("床型：标准床型", text(my, R.id.tvType));
        // The ID drops the first 7 characters, so "B0F8930000000ABC" shows as "000000ABC".
        assertEquals("ID：" + deviceId.substring(7), text(my, R.id.tvId));
        assertEquals(View.VISIBLE, my.findViewById(R.id.llBed).getVisibility());
        // entries[i] must open screens[i]. The two arrays have to stay in the same order and
        // length.
        int[] entries = {R.id.llPerson, R.id.llFeed, R.id.llAbout, R.id.llConnect, R.id.llBind, R.id.ivScan};
        Class<?>[] screens = {PersonActivity.class, FeedBackActivity.class, SetActivity.class,
                AllBedActivity.class, BedDetailActivity.class, NewCaptureActivity.class};
        // Each click's intent is taken before the next click, so every check sees only the screen
        // that its own entry opened.
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            idle();
            // The scanner is opened by its action.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity()
                    .resolveActivity(main.getPackageManager()).getClassName());
        }
        // The voice entry opens no screen and only shows the notice as a toast.
        my.findViewById(R.id.llVoice).performClick();
        assertEquals("功能开发中，敬请期待", toast());
    }
}
