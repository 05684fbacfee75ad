// Stand-in for the Xiaomi push SDK's logger interface (obfuscated name a_2): the app hands one to
// e.a(Context, a_2) and the SDK passes each of its log lines to it.
package com.xiaomi.a.a.a;

public interface a_2 {

    /** Receives one log line of the push SDK. */
    void a(String message);

    /** Receives one log line of the push SDK together with the error it reports. */
    void a(String message, Throwable throwable);
}
