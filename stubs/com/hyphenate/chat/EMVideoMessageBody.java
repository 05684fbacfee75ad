// Stand-in for the Hyphenate IM SDK's EMVideoMessageBody: a video file.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    public EMVideoMessageBody(String videoPath) {
        super(videoPath);
    }
}
