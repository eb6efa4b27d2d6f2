package com.google.zxing.client.android;

/**
 * Stand-in for the capture library's IntentSource (a customised ZXing Android capture library, not
 * served by any registry): where the scan request came from.
 */
public enum IntentSource {
    NATIVE_APP_INTENT
}
