// Stand-in for the maker's base library's MessageCounter: the number of unread chat messages,
// shown as the badge of the consult cell; whoever counts the messages sets it.
package com.lilac.lib.util;

public class MessageCounter {
    private static volatile int unreadCount;

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int count) {
        unreadCount = Math.max(0, count);
    }
}
