/*
 * One shared Gson instance with default settings, for callers that parse JSON.
 */
package com.vallanex.extractvideo.tool;

import com.google.gson.Gson;

public class DataParseTools {
    public static Gson gson = new Gson();
}
