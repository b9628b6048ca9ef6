/*
 * Turns JSON text into flat Java collections: an object becomes a key-to-string map and an array
 * becomes a string list. Both methods return a new collection, never null. An entry whose string
 * form is empty is left out. When the input is null or cannot be parsed, the stack trace is
 * printed and an empty collection is returned.
 */
package com.synono.game.sdk.base.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 :json解析<br>
 */
public class JsonUtils {
    @NonNull
    public static Map<String, String> getKeyMap(@Nullable String json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString renders numbers, booleans, nested objects and arrays as text, so
                    // {"a":1,"b":""} gives {a=1}, because the empty b is dropped.
                    String value = object.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @NonNull
    public static List<String> getList(@Nullable String json) {
        List<String> list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int index = 0; index < array.length(); index++) {
                    // Empty strings are skipped, so positions in the result can shift:
                    // ["x","","y"] gives [x, y].
                    String value = array.optString(index);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
