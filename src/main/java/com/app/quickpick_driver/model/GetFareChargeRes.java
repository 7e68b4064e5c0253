package com.app.quickpick_driver.model;

/**
 * Response type of GET_FARE_CHARGE_RES_CALL. Nothing in the app makes that call or reads this
 * type, so it carries no fields; Gson ignores every key of the JSON.
 */
public class GetFareChargeRes {
}
