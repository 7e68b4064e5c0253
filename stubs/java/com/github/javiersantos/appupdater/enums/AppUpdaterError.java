// Stand-in for AppUpdater (javiersantos; not served): why an update check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** The update feed could not be reached. */
    NETWORK_NOT_AVAILABLE,
    /** No usable feed address was given. */
    JSON_URL_MALFORMED,
    /** The feed answered with an error or with no version in it. */
    JSON_ERROR
}
