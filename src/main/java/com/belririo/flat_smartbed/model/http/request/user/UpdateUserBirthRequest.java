/*
 * Carries an account identifier and a birthday string for a birthday update; nothing here checks
 * the birthday's format.
 */
package com.belririo.flat_smartbed.model.http.request.user;

public class UpdateUserBirthRequest {

    public String user_account;
    public String birthday;
}
