/*
 * Lists fixed commands as argument arrays that ShellExecutor passes to Runtime.exec, one element
 * per argument, with no shell parsing.
 */
package com.jalrenia.support;

/**
 * This Enum contains shell commands enumeration
 */
public enum RootCheckCommand {

    // shell command that locates the su binary to detect the device root status.
    check_su_binary(new String[] { "/system/xbin/which", "su" }),
    ;

    String[] command;

    private RootCheckCommand(String[] command) {
        this.command = command;
    }
}
