/*
 * Request body setting a new password for one user account.
 */
package com.belririo.flat_smartbed.model.http.request;

public class InitPasswordRequest {
    public String user_account;//	用户账号
    public String password;//	新密码
}
