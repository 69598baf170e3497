/*
 * Request body with the account plus old and new passwords.
 */
package com.belririo.flat_smartbed.model.http.request;

public class ResetPasswordRequest {
    public String user_account;//用户账号
    public String old_password;//旧密码
    public String new_password;//新密码
}
