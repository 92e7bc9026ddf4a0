package com.alvatro.lawyer.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Static form of gson's JsonParser, for parsers that do not use the jsonParser field.
 */
public class JsonParser2 {

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
