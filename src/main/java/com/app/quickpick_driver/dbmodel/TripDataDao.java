/*
 * Declares no methods or constants, so implementing it requires nothing.
 */
package com.app.quickpick_driver.dbmodel;

public interface TripDataDao {
}
