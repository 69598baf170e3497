/*
 * Describes a released version: its version string, download address, platform and feature text,
 * plus an int mandatory flag.
 */
package com.belririo.flat_smartbed.model.http.response;

public class VersionResponse {

    public String version;
    public String download_address;
    public String platform;
    public int mandatory;
    public String features;
}
