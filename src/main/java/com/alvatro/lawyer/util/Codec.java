package com.alvatro.lawyer.util;

import android.util.Base64;

/**
 * Encodes secrets (passwords) before they are sent.
 */
public class Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
