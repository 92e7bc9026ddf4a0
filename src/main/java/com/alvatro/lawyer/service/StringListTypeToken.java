/*
 * Subclasses Gson's TypeToken so getType gives the full ArrayList<String> type for decoding image
 * path arrays.
 */
package com.alvatro.lawyer.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final UploadCacheDateService service;

    StringListTypeToken(UploadCacheDateService service) {
        this.service = service;
    }
}
