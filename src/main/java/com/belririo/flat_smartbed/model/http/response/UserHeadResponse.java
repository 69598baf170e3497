/*
 * Holds a head image time and URL, both kept as unparsed strings.
 */
package com.belririo.flat_smartbed.model.http.response;

public class UserHeadResponse {

    public String head_portrait_time;
    public String head_portrait_url;
}
