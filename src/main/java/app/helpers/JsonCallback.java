package app.helpers;

import org.json.JSONObject;

/** Reports a tap on a category grid cell: the category's JSON and its position. */
public interface JsonCallback {
    void onJsonResponse(JSONObject item, int position);
}
