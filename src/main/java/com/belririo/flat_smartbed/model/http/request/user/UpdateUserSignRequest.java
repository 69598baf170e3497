/*
 * Holds an account identifier and the new signature text as plain public strings, with no checks.
 */
package com.belririo.flat_smartbed.model.http.request.user;

public class UpdateUserSignRequest {

    public String user_account;
    public String signature;
}
