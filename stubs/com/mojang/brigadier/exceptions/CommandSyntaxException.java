// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's takes an exception type and message, not a string.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
