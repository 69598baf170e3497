package com.belririo.flat_smartbed.activity.adapter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belririo.flat_smartbed.AppTestBase;
import com.belririo.flat_smartbed.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks that BAdapter clears the signal text when it reuses a row for a bonded device. It builds
 * a row for an unbonded device with signal -40, then passes that row back for a bonded one.
 */
public class BAdapterTest extends AppTestBase {

    @Test
    public void aRowReusedForABondedDeviceShowsNoSignal() {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted so that reading device details is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice near = bluetooth.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice bonded = bluetooth.getRemoteDevice("00:11:22:33:44:02");
        // Only the second device is bonded, so the two positions take different branches in the
        // adapter.
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        // The lists line up by position, so "near" goes with -40 and "bonded" with -70. The third
        // list starts empty.
        BAdapter adapter = new BAdapter(context, new ArrayList<>(Arrays.asList(near, bonded)),
                new ArrayList<>(Arrays.asList(-40, -70)), new ArrayList<>());
        ListView list = new ListView(context);
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, list);
        TextView signal = row.findViewById(R.id.deviceSignal);
        assertEquals("-40", signal.getText().toString());
        // Passing the row back as convertView must return that same view, so its TextViews are
        // overwritten rather than replaced.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("00:11:22:33:44:02", ((TextView) row.findViewById(R.id.deviceAddress)).getText().toString());
        // The -40 from position 0 must not carry over into the reused row of the bonded device.
        assertEquals("", signal.getText().toString());
    }
}
