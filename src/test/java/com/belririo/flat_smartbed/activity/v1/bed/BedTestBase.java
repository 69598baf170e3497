package com.belririo.flat_smartbed.activity.v1.bed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the bed screens: list rows, and screens whose lifecycle the test drives. */
public abstract class BedTestBase extends AppTestBase {

    /** Row i of a list, laid out as on screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The next screen the activity opened, started for real, with its lifecycle in the test's hands. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** The detail of the account's only bed, opened from the bed list. */
    public static ActivityController<BedDetailActivity> detail() {
        AllBedActivity all = start(AllBedActivity.class);
        RecyclerView list = all.findViewById(R.id.rvBeds);
        waitFor("the bed", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.llDetail).performClick();
        return open(all, BedDetailActivity.class);
    }
}
