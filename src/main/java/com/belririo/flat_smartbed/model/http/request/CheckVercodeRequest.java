/*
 * Request body with target phone, code and platform, plus a separate phone field.
 */
package com.belririo.flat_smartbed.model.http.request;

public class CheckVercodeRequest {
    public String target;//	用户电话
    public String verification_code;//	验证码
    public String platform;//	平台
    public String phone;
}
