// Stand-in for AppUpdater (javiersantos; not served): where the latest version is read from.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    JSON
}
