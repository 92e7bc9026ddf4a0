/*
 * Gson type token for an ArrayList of String, used to read a cached case's image list.
 */
package com.alvatro.lawyer.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CaseImageListToken extends TypeToken<ArrayList<String>> {
    final UploadCacheManager owner;

    CaseImageListToken(UploadCacheManager owner) {
        super();
        this.owner = owner;
    }
}
