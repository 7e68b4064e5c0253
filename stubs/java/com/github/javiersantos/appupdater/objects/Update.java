// Stand-in for AppUpdater (javiersantos; not served): the latest version an update feed names.
package com.github.javiersantos.appupdater.objects;

/**
 * Holds the latest version, its code, release notes and download address as given and never
 * changes them; toString leaves out the release notes.
 */
public class Update {
    private final String latestVersion;
    private final Integer latestVersionCode;
    private final String releaseNotes;
    private final String urlToDownload;

    public Update(String latestVersion, Integer latestVersionCode, String releaseNotes, String urlToDownload) {
        this.latestVersion = latestVersion;
        this.latestVersionCode = latestVersionCode;
        this.releaseNotes = releaseNotes;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getUrlToDownload() {
        return urlToDownload;
    }

    @Override
    public String toString() {
        return "Update{latestVersion=" + latestVersion + ", latestVersionCode=" + latestVersionCode
                + ", urlToDownload=" + urlToDownload + "}";
    }
}
