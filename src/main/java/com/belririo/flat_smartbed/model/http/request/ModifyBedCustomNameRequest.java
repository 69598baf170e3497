/*
 * Request body giving a new custom name for a device under one user account.
 */
package com.belririo.flat_smartbed.model.http.request;

public class ModifyBedCustomNameRequest {
    public String user_account;
    public String device_id;
    public String custom_name;
}
