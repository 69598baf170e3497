/*
 * Request body carrying a device id and a user account.
 */
package com.belririo.flat_smartbed.model.http.request;

public class AddBedRequest {
    public String device_id;
    public String user_account;
}
