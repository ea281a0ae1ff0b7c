/*
 * Hands objects to fragments as JSON: Gson serializes them into the arguments Bundle under a key,
 * and reading parses that string back into the requested class.
 */
package ru.syvevo.odds.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ArgsUtil {

    public static void createArgument(Fragment fragment, String key, Object object) {
        // A new Bundle replaces any existing arguments, so only the last key set here survives.
        Bundle args = new Bundle();
        String json = new Gson().toJson(object);
        args.putString(key, json);
        fragment.setArguments(args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getArgument(Fragment fragment, String key, Class<T> classType) {
        T obj = null;
        Bundle args = fragment.getArguments();
        if(args != null) {
            String json = args.getString(key);
            obj = (T) new Gson().fromJson(json, (Type) classType);
        }
        return obj;
    }
}
