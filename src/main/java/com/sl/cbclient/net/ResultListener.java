/*
 * Callback for reporting a result code, a coded message, or an error code.
 */
package com.sl.cbclient.net;

public interface ResultListener {
    void notifyCode(int code);
    void notifyMessage(int code,String message);
    void notifyError(int code);
}
