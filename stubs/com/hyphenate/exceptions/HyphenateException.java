// Stand-in for the Hyphenate IM SDK's HyphenateException: an SDK error with its message.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
