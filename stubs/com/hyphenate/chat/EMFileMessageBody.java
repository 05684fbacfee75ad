// Stand-in for the Hyphenate IM SDK's file message body: a file kept at a local path.
package com.hyphenate.chat;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getFileName() {
        return new File(localUrl).getName();
    }
}
