// Stand-in for Mojang's Brigadier (not served by any registry here): thrown when input does not match the command tree.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
