/*
 * Request body holding only the numeric id of the user account.
 */
package com.belririo.flat_smartbed.model.http.request;

public class UserAccountCancellationRequest {
    public int user_id;//用户id
}
