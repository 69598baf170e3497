package com.belririo.flat_smartbed.model.http.response;

import com.belririo.flat_smartbed.model.UserInfo;

/**
 * Same shape as TokenResponse: a token plus the user_info object.
 */
public class LoginResponse {

    public String token;
    public UserInfo user_info;
}
