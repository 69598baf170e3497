/*
 * Request body pairing a user account with feedback text.
 */
package com.belririo.flat_smartbed.model.http.request;

public class FeedRequest {
    public String user_account;
    public String feedback_content;
}
