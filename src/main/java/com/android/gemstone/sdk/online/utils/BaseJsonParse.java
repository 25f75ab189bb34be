package com.android.gemstone.sdk.online.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an answer of the game's server: {"code":0,"msg":"...","data":{...}}, where code 0 is
 * success and data holds what the parser reads.
 */
public abstract class BaseJsonParse<T> {
    public static class JsonBean<T> {
        private final T bean;

        JsonBean(T bean) {
            this.bean = bean;
        }

        /**
         * What the answer's data held; null when the answer reports an error.
         */
        public T getBean() {
            return bean;
        }
    }

    /**
     * Null when the text is not an answer of the server.
     */
    public JsonBean<T> parseJson(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            // getInt throws when code is missing or not a number, so such text counts as not an
            // answer.
            if (answer.getInt("code") != 0) {
                GemLog.e(getClass(), "server error " + answer.getInt("code") + ": " + answer.optString("msg"));
                // An error answer gives a holder with a null bean, so callers can tell a server
                // error from unreadable text.
                return new JsonBean<T>(null);
            }
            // A missing data object, or a field parseData requires, also ends in the catch and
            // gives null.
            return new JsonBean<T>(parseData(answer.getJSONObject("data")));
        } catch (JSONException e) {
            GemLog.e(getClass(), "not a server answer: " + json);
            return null;
        }
    }

    protected abstract T parseData(JSONObject data) throws JSONException;
}
