// Stand-in for Fabric (its repository is gone): a service Fabric can start.
package io.fabric.sdk.android;

public abstract class Kit {
}
