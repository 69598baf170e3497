/*
 * Pairs an account identifier with a local File for a head-image update; nothing here checks that
 * the file exists.
 */
package com.belririo.flat_smartbed.model.http.request.user;

import java.io.File;

public class UpdateUserHeadRequest {

    public String user_account;
    public File file;
}
