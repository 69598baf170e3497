/*
 * Feeds a ListView of scanned Bluetooth devices from three lists the caller passes in and keeps,
 * so the caller changes them and then notifies the adapter. Rows are inflated once and recycled
 * through the view tag. Each row shows the device name, the address and, for unbonded devices, the
 * signal value from arrayRssi at the same index.
 */
package com.belririo.flat_smartbed.activity.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belririo.flat_smartbed.R;

import java.util.ArrayList;
import java.util.UUID;

public final class BAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index i of arrayRssi must hold the signal for the device at index i here; the row count
     * comes from this list alone.
     */
    ArrayList<BluetoothDevice> arraySource;
    ArrayList<Integer> arrayRssi;
    ArrayList<UUID> arrayUUID;
    private LayoutInflater factory = null;

    public BAdapter(Context context,
                    ArrayList<BluetoothDevice> arraySource,
                    ArrayList<Integer> arrayRssi,
                    ArrayList<UUID> arrayUUID) {
        this.context = context;
        this.arraySource = arraySource;
        this.arrayRssi = arrayRssi;
        this.arrayUUID = arrayUUID;
        factory = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return arraySource.size();
    }

    /**
     * Returns the position itself, not the device; callers that need the device read arraySource.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DeviceItem deviceItem = null;

        // A recycled row carries its DeviceItem in the tag, set when the row was first inflated
        // below.
        if (convertView != null) {
            deviceItem = (DeviceItem) convertView.getTag();
        } else {
            convertView = factory.inflate(R.layout.item_device, viewGroup, false);
            deviceItem = new DeviceItem(convertView);
            convertView.setTag(deviceItem);
        }
        BluetoothDevice device = arraySource.get(position);
        String deviceName = device.getName();
        // A null or empty name shows a single space, so a recycled row drops the previous device's
        // name.
        if (deviceName != null && !deviceName.equals("")) {
            deviceItem.deviceName.setText(deviceName);
        } else {
            deviceItem.deviceName.setText(" ");
        }
        try {
            deviceItem.deviceAddress.setText(device.getAddress());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // If arrayRssi has no entry at this position, the exception is caught and printed and the
        // row is still returned.
        try {
            // Bonded devices show no signal strength.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                deviceItem.deviceSignal.setText(String.valueOf(arrayRssi.get(position)));
            } else {
                // A recycled row may still show the signal of the device it held before.
                deviceItem.deviceSignal.setText("");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return convertView;
    }

    static class DeviceItem {
        @BindView(R.id.deviceName)
        TextView deviceName;
        @BindView(R.id.deviceAddress)
        TextView deviceAddress;
        @BindView(R.id.deviceSignal)
        TextView deviceSignal;

        public DeviceItem(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
