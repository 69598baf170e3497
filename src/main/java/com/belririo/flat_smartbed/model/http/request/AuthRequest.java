/*
 * Request body carrying only a device id.
 */
package com.belririo.flat_smartbed.model.http.request;

public class AuthRequest {
    //设备ID
    public String device_id;
}
