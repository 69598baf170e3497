/*
 * Holds an account identifier and the new nickname as plain public strings, with no checks.
 */
package com.belririo.flat_smartbed.model.http.request.user;

public class UpdateUserNameRequest {

    public String user_account;
    // 用户昵称
    public String user_name;
}
