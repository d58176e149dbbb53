package com.belteria.bike.api;

import org.json.JSONObject;

/**
 * One answer of the server: its message and its data object.
 */
public class ResultData {

    private String message;
    private JSONObject jsonObject;

    public ResultData(String message, JSONObject jsonObject) {
        this.message = message;
        this.jsonObject = jsonObject;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
