// Stand-in for the Hyphenate IM SDK's EMVideoMessageBody: a video file with its thumbnail and length.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final String thumbnailPath;
    private final int duration;

    public EMVideoMessageBody(String videoPath, String thumbnailPath, int duration) {
        super(videoPath);
        this.thumbnailPath = thumbnailPath;
        this.duration = duration;
    }

    public String getLocalThumb() {
        return thumbnailPath;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }
}
