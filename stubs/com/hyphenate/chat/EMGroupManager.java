// Stand-in for the Hyphenate IM SDK's EMGroupManager.
package com.hyphenate.chat;

public class EMGroupManager {
    /**
     * Loads the user's groups from local storage into memory. The stand-in keeps its groups (the
     * group conversations of the chat manager) in memory all along, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
