package com.seltedor.sdk;

/**
 * Receives the result strings of QGsdk's calls.
 */
public interface LksdkListener {
    /**
     * Results arrive as plain strings, with no result code type.
     */
    void onResult(String result);
}
