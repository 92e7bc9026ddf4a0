/*
 * Kinds of chat event that ChatMessageManager.postMessage delivers to ChatCallback observers.
 */
package com.alvatro.lawyer.manager;

public enum MessageType {
    privateSysMsg,
    msg,
    online,
    tender,
    product,
}
