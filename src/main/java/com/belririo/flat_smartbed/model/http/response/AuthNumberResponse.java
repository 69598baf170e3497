/*
 * Holds a device id, account, number and expiration time, all kept as unparsed strings.
 */
package com.belririo.flat_smartbed.model.http.response;

public class AuthNumberResponse {

    public String device_id;
    public String user_account;
    public String number;
    public String expiration_time;
}
