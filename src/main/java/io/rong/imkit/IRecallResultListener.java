/*
 * Callback interface that receives the recalled message when a recall succeeds.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface IRecallResultListener {
    void onSuccess(Message recallMessage);
}
