package com.ixdetec.bqmmplugin.rc.sop.api.request;

import java.util.List;

/**
 * Where a request's result arrives, on the main thread.
 */
public interface Callback<T> {
    void onSuccess(List<T> result);

    void onFailure(String message);
}
