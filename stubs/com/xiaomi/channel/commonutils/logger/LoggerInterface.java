// Stand-in for the Xiaomi push SDK's LoggerInterface: the app hands one to
// Logger.setLogger(Context, LoggerInterface) and the SDK passes each of its log lines to it.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    /** Receives one log line of the push SDK. */
    void log(String message);

    /** Receives one log line of the push SDK together with the error it reports. */
    void log(String message, Throwable throwable);
}
