/*
 * Gson type token for an ArrayList of String, used to read a cached note's image list.
 */
package com.alvatro.lawyer.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NoteImageListToken extends TypeToken<ArrayList<String>> {
    final UploadCacheManager owner;

    NoteImageListToken(UploadCacheManager owner) {
        super();
        this.owner = owner;
    }
}
