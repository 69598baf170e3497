/*
 * Holds an account identifier and a gender code; an int field left unset defaults to 0, the
 * unknown code.
 */
package com.belririo.flat_smartbed.model.http.request.user;

public class UpdateUserSexRequest {

    public String user_account;
    // 1：男；2：女；0:未知
    public int gender;
}
