/*
 * Request body for applying for authorization, holding two string fields.
 */
package com.belririo.flat_smartbed.model.http.request;

public class ApplyAuthRequest {
    //回复方手机号码
    public String reply_account;
    //设备编号
    public String number;
}
