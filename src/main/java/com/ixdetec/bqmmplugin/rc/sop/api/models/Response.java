package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.util.List;

/**
 * The emoticon server's answer: its code (0 is success), message and the items parsed from it.
 */
public class Response<T> {
    private final int code;
    private final String message;
    private final List<T> data;

    public Response(int code, String message, List<T> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
