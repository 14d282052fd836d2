package com.allenex.lib.savemessage_module.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
