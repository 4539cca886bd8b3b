package com.vallanex.sniffing.utils;

import com.google.gson.Gson;

/**
 * Shared Gson of the download module.
 */
public class DataParseTools {

    public static Gson gson = new Gson();
}
