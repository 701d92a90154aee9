/*
 * Runs a RootCheckCommand as a separate process and collects its standard output line by line into
 * a list, logging each line and then the full response.
 */
package com.jalrenia.support;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Shell commands executor helper
 */
public class ShellExecutor {
    private static String LOG_TAG = ShellExecutor.class.getName();

    public ArrayList<String> runCommand(RootCheckCommand cmd) {
        String line = "";
        Process process = null;

        BufferedReader stdOut;
        ArrayList<String> output = new ArrayList<String>();
        try {
            // start shell.
            process = Runtime.getRuntime().exec(cmd.command);
        } catch(Exception e) {
            // Null means the process could not start, which callers must tell apart from an empty
            // list, the result when the command printed nothing.
            return null;
        }

        // stdin writer is opened but nothing is written to it.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));

        stdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            // Reading stops at end of stream, so this blocks until the process closes its output.
            while((line = stdOut.readLine()) != null) {
                Log.d(LOG_TAG, "--> Line received: " + line);
                output.add(line);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed only after its output is read; a read error keeps the lines
        // gathered so far.
        process.destroy();

        Log.d(LOG_TAG, "--> Full response was: " + output);

        return output;
    }
}
