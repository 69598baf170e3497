/*
 * Request body assigning a bed type id to a device.
 */
package com.belririo.flat_smartbed.model.http.request;

public class ModifyBedTypeRequest {
    public String device_id;//	设备id
    public int bed_type_id;//	床型id
}
