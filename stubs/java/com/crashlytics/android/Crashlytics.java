// Stand-in for Crashlytics (crash reporting; its repository is gone): a no-op kit, no reports are sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
