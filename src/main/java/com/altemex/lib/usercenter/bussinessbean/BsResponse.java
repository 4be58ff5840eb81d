/*
 * Holds the business server's reply. It keeps controlInfo as raw JSON so each caller can read it
 * as its own type later.
 */
package com.altemex.lib.usercenter.bussinessbean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.altemex.lib.utils.JsonTool;

import java.lang.reflect.Type;

/**
 * The business server's reply envelope: {"status":"0","message":"...","controlInfo":{...}}.
 * status "0" is success; controlInfo carries the answer's data.
 */
public class BsResponse {
    /**
     * The status is text, so success checks compare it with "0" and not with the number 0.
     */
    private String status;
    private String message;
    /**
     * Kept as an unparsed JsonObject. Converting it lazily through JsonTool lets one envelope
     * class serve replies of any shape.
     */
    private JsonObject controlInfo;

    public String getStatus() {
        return status;
    }

    public JsonObject getControlInfo() {
        return controlInfo;
    }

    /**
     * controlInfo read as the given type; null without controlInfo.
     */
    public Object getEntity(Class<?> clazz) {
        // Returns Object, so callers cast the result to the class they passed. A controlInfo that
        // does not fit the class makes Gson throw.
        return controlInfo == null ? null : JsonTool.fromJson(controlInfo, clazz);
    }

    /**
     * The list that controlInfo carries under "info", read as the given list type.
     */
    public Object getEntityListInfo(Type type) {
        // For example, {"controlInfo":{"info":[{...}]}} read with a List type gives that list. A
        // missing controlInfo, a missing "info" or an "info" that is JSON null each give null.
        JsonElement info = controlInfo == null ? null : controlInfo.get("info");
        return info == null ? null : JsonTool.fromJson(info, type);
    }

    @Override
    public String toString() {
        return "BsResponse{status='" + status + "', message='" + message + "', controlInfo=" + controlInfo + "}";
    }
}
