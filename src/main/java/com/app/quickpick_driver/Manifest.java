/*
 * Holds a custom permission name as a string constant.
 */
package com.app.quickpick_driver;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.app.quickpickdriver.permission.C2D_MESSAGE";
	}
}
