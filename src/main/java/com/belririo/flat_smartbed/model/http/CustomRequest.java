/*
 * Request body of id, account, date and a diary object that has no fields.
 */
package com.belririo.flat_smartbed.model.http;

public class CustomRequest {
    public int Id;
    public String user_account;
    public String date;
    public EmptyObj diary;
}
