/*
 * Request body identifying one authorization by device and both accounts.
 */
package com.belririo.flat_smartbed.model.http.request;

public class CancelAuthRequest {
    //设备ID
    public String device_id;
    //申请方手机号码
    public String apply_account;
    //回复方手机号码
    public String reply_account;
}
