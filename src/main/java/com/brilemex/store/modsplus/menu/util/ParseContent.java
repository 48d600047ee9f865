/*
 * Every public method parses the body afresh through parse, which turns unparseable or null text
 * into an empty object, so each check then answers false or its default instead of throwing.
 * saveInfo copies name and email into the account preferences through PreferenceHelper, and only
 * when the body has a data object.
 */
package com.brilemex.store.modsplus.menu.util;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the login server's JSON answers: "status" is "true" on success and "blocked" for a
 * blocked account, "message" tells why, and "data" holds the account. A body that is not such
 * JSON (the text of a failed request) is neither, and is its own message.
 */
public class ParseContent {

    private final PreferenceHelper preferenceHelper;

    public ParseContent(Activity activity) {
        preferenceHelper = new PreferenceHelper(activity);
    }

    public boolean isSuccess(String response) {
        return "true".equals(parse(response).optString("status"));
    }

    public boolean isBlocked(String response) {
        return "blocked".equals(parse(response).optString("status"));
    }

    public String getErrorMessage(String response) {
        // Falls back to the whole raw body, so an exception's text from a failed request is shown
        // as it is.
        return parse(response).optString("message", response);
    }

    public void saveInfo(String response) {
        JSONObject data = parse(response).optJSONObject("data");
        if (data != null) {
            preferenceHelper.putName(data.optString("name"));
            preferenceHelper.putEmail(data.optString("email"));
        }
    }

    private JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
