/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (the outcome of a QQ action). Only
 * the members this project uses.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
