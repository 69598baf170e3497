package com.belririo.flat_smartbed.common;

/**
 * Which server the app talks to.
 */
public enum BuildType {
    RELEASE, TEST, DEV
}
