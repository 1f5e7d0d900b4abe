package com.ixdetec.bqmmplugin.rc.sop.api.models;

/**
 * What a request asks the emoticon server for: its path under the server's address.
 */
public class RequestParams {
    private final String path;

    public RequestParams(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
