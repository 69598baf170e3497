/*
 * Request body of phone, password and platform strings for login.
 */
package com.belririo.flat_smartbed.model.http.request;

public class LoginRequest {
    //手机号
    public String phone;
    //密码
    public String password;
    //平台号
    public String platform;
}
