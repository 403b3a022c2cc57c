/*
 * Wraps one private preferences file in a process-wide singleton that stores and reads simple
 * values, choosing the typed accessor from the value's runtime class. init must run once with a
 * Context before any getInstance call, or getInstance throws. put commits synchronously, and get
 * lets the caller's default value decide which typed getter is used and so which type comes back.
 */
package com.bradevia.yichenghui.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * sharedpreference 工具类，put，get
 */

public class SharedPreferencesHelper {
    private final String TAG = "SharedPreferencesHelper";
    /**
     * Static so every call shares the file opened by the first init; later init calls leave it
     * unchanged because the instance already exists.
     */
    private static SharedPreferences preferences;
    private static SharedPreferencesHelper instance;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("yichenghui", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null)
            throw new RuntimeException("sharedpreferenceshelper class must init!");
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new SharedPreferencesHelper(context);
    }

    public void put(String key, Object object) {
        if (object == null) {
            Log.e(TAG, "saveData: sharedprefrence savedata the data is null,check it! key = " + key);
            // A null value clears the key, so no earlier account's value stays.
            preferences.edit().remove(key).commit();
            return;
        }
        // Only Integer, Boolean, String, Float and Long are matched by simple name; for any other
        // class, such as Double, nothing is written, though the empty edit is still committed.
        String type = object.getClass().getSimpleName();
        SharedPreferences.Editor editor = preferences.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }


        editor.commit();
    }

    public Object get(String key, Object defaultObject) {
        // A null default throws here because its class is read, and a stored value whose type
        // differs from the default's makes the typed getter throw ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return preferences.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        // Reached for any other default type, so a caller that casts the result to a primitive
        // gets a NullPointerException.
        return null;
    }
}
