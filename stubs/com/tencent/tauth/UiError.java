/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.UiError (why a QQ action failed). Only the
 * members this project uses.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
