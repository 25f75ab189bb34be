/*
 * Turns the data object of a token exchange answer into a GemUser.
 */
package com.android.gemstone.sdk.online.utils;

import com.android.gemstone.sdk.online.GemUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user of a token exchange: data {"token", "uid", "nickname"}.
 */
public class UserJsonParse extends BaseJsonParse<GemUser> {
    @Override
    protected GemUser parseData(JSONObject data) throws JSONException {
        GemUser user = new GemUser();
        // token and uid are required: if either is absent, JSONException is thrown and parseJson
        // returns null. nickname uses optString, so a missing one becomes an empty string.
        user.setGamegs_token(data.getString("token"));
        user.setUid(data.getString("uid"));
        user.setNickname(data.optString("nickname"));
        return user;
    }
}
