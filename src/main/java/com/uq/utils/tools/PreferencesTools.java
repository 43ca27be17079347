package com.uq.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

/**
 * 对象存储: an object kept as JSON in the shared preferences under a key.
 */
public class PreferencesTools {
    private static final String PREFERENCES_NAME = "uq_preferences";

    /**
     * @param encode whether the JSON is kept Base64-encoded (as it was saved)
     * @return the saved object, or null when nothing is saved under the key
     */
    public static <T> T getObj(Context context, String key, Class<T> classOfT, boolean encode) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        if (encode) {
            json = new String(Base64.decode(json, Base64.DEFAULT));
        }
        return new Gson().fromJson(json, classOfT);
    }

    public static void saveObj(Context context, String key, Object obj, boolean encode) {
        String json = new Gson().toJson(obj);
        if (encode) {
            json = Base64.encodeToString(json.getBytes(), Base64.DEFAULT);
        }
        getPreferences(context).edit().putString(key, json).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
