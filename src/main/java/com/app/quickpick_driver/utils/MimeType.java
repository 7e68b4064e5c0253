package com.app.quickpick_driver.utils;

/**
 * MIME types the document pickers accept.
 */
public class MimeType {

    public static final String[] docsMimeTypes = {"application/msword", "application/pdf", "application/vnd.ms-excel"};
}
