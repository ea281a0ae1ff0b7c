package ru.syvevo.odds.api;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import retrofit2.Response;

public class RequestManager {

    /**
     * The value of the Authorization header for a token, e.g. "Bearer abc".
     */
    public static String getBearerToken(String token) {
        return "Bearer " + token;
    }

    /**
     * Joins the ids with commas ("1,2,3"). A null list gives null, which leaves the parameter out.
     */
    public static String getQuery(List<Integer> ids) {
        return ids == null ? null : TextUtils.join(",", ids);
    }

    /**
     * The error body of a failed response as a JSON object, or null when there is none or it is not
     * a JSON object. The body can be read only once.
     */
    public static JsonObject getResponseErrorBody(Response<?> response) {
        try {
            return JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The member key of the error body as a string, or defaultValue when the body or the member is
     * missing.
     */
    public static String getResponseErrorBody(Response<?> response, String key, String defaultValue) {
        JsonObject errorBody = getResponseErrorBody(response);
        JsonElement value = errorBody != null ? errorBody.get(key) : null;
        return value != null && value.isJsonPrimitive() ? value.getAsString() : defaultValue;
    }
}
