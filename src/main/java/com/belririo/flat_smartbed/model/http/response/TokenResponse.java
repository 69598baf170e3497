/*
 * Holds a token and a UserInfo object, the same shape as LoginResponse.
 */
package com.belririo.flat_smartbed.model.http.response;

import com.belririo.flat_smartbed.model.UserInfo;

public class TokenResponse {

    public String token;
    public UserInfo user_info;
}
