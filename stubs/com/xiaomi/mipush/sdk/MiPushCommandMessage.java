// Stand-in for the Xiaomi push SDK's MiPushCommandMessage: the result of a
// command (register, set-alias, ...) the SDK hands to the app's receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final ArrayList<String> arguments;
    private final long resultCode;
    private final String reason;
    private final String category;

    MiPushCommandMessage(String command, List<String> arguments, long resultCode, String reason, String category) {
        this.command = command;
        this.arguments = new ArrayList<>(arguments);
        this.resultCode = resultCode;
        this.reason = reason;
        this.category = category;
    }

    /** The command: "register", "set-alias", ... */
    public String getCommand() {
        return command;
    }

    /** The command's arguments: the registration id for "register", the alias for "set-alias". */
    public List<String> getCommandArguments() {
        return arguments;
    }

    /** The result code; 0 means success. */
    public long getResultCode() {
        return resultCode;
    }

    /** The reason of a failure, or null. */
    public String getReason() {
        return reason;
    }

    /** The category the command was issued with, or null. */
    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, category={" + category + "}, commandArguments={" + arguments + "}";
    }
}
