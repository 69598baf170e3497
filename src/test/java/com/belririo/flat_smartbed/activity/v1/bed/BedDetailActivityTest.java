/*
 * Runs the bed list and bed detail screens against the test backend. It covers connecting and
 * disconnecting beds from the list, and renaming and then unbinding a bed from its detail. Each
 * test signs in and adds beds with selectBed. It then checks what the screens show, and also what
 * UserDataCache and the Api report afterwards.
 */
package com.belririo.flat_smartbed.activity.v1.bed;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.flat_smartbed.R;
import com.belririo.flat_smartbed.api.Api;
import com.belririo.flat_smartbed.cache.UserDataCache;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BedDetailActivityTest extends BedTestBase {

    @Test
    public void bedListConnectsAndDisconnectsBeds() throws Exception {
        signedIn("abc12345");
        String first = selectBed();
        selectBed();
        AllBedActivity all = start(AllBedActivity.class);
        RecyclerView list = all.findViewById(R.id.rvBeds);
        waitFor("the two beds", () -> list.getAdapter().getItemCount() == 2);
        // The row shows the device id without its first seven characters. For example, a
        // ten-character id shows only its last three.
        assertEquals("ID：" + first.substring(7), text(row(list, 0), R.id.tvBedId));
        // After two selectBed calls, only the later bed is connected. Its row offers to
        // disconnect, and the other row offers to connect.
        assertEquals("连接", text(row(list, 0), R.id.tvSelectOrUnselect));
        assertEquals("取消连接", text(row(list, 1), R.id.tvSelectOrUnselect));

        // Connecting the first bed disconnects the second. That is why the wait watches row 1 turn
        // back to the connect label.
        row(list, 0).findViewById(R.id.tvSelectOrUnselect).performClick();
        waitFor("the first bed connected", () -> text(row(list, 1), R.id.tvSelectOrUnselect).equals("连接"));
        assertEquals("取消连接", text(row(list, 0), R.id.tvSelectOrUnselect));
        assertEquals(first, UserDataCache.getInstance().getSelectInfo().bed_info.device_id);

        // Tapping the connected bed again disconnects it and leaves no selection in the cache.
        row(list, 0).findViewById(R.id.tvSelectOrUnselect).performClick();
        waitFor("no bed connected", () -> text(row(list, 0), R.id.tvSelectOrUnselect).equals("连接"));
        assertNull(UserDataCache.getInstance().getSelectInfo());
    }

    @Test
    public void detailRenamesThenUnbindsTheBed() throws Exception {
        String phone = signedIn("abc12345");
        String device = selectBed();
        ActivityController<BedDetailActivity> controller = detail();
        BedDetailActivity detail = controller.get();
        // The detail loads asynchronously, so the wait is on the bed type, and id and name are
        // read only after it appears.
        waitFor("the bed info", () -> text(detail, R.id.tvType).equals("标准床型"));
        assertEquals(device.substring(7), text(detail, R.id.tvId));
        assertEquals("智能电动床", text(detail, R.id.tvName));

        click(detail, R.id.llName);
        BedNameActivity name = next(detail, BedNameActivity.class);
        ((EditText) name.findViewById(R.id.etNick)).setText("主卧");
        click(name, R.id.tvConfirm);
        waitFor("the name saved", () -> name.isFinishing());
        // Back to the detail, not to the main screen.
        assertNull(shadowOf(name).getNextStartedActivity());
        // The new name is only expected to show after the detail is paused and resumed.
        controller.pause().resume();
        waitFor("the new name", () -> text(detail, R.id.tvName).equals("主卧"));

        click(detail, R.id.tvConfirm);
        // Confirming in the popup unbinds the bed, and the detail then finishes with a toast.
        dialog().findViewById(R.id.tvConfirm).performClick();
        waitFor("the bed removed", () -> detail.isFinishing());
        assertEquals("删除成功", toast());
        // Asks the backend directly, without the screens, and expects this phone's bed list to be
        // empty.
        assertTrue(Api.getInstance().requestAllBed(phone + "_HA").blockingFirst().data.isEmpty());
    }
}
