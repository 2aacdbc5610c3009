/*
 * Runs a separate Java program on the test's own JVM, with class path "classes" and the mfp main
 * class plus the given arguments, and keeps every line it prints. A daemon thread reads the merged
 * stdout and stderr, echoes each line, and adds it to a shared list under the list's own lock,
 * waking any waiter. await rescans the whole list on each pass, so a line printed before the call
 * still matches. finish waits for the program to end and requires exit code 0. stop kills the
 * program.
 */
package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The stand-in MFP (stubs/java/mfp) run as its own program, and the lines it prints. */
public class MfpProcess {

    private final Process process;
    private final List<String> lines = new ArrayList<String>();

    public MfpProcess(String... args) throws IOException {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", "classes", "mfp.MfpStandIn"));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout means one reader sees all output, error traces included, and
        // no second pipe is left unread.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null;) {
                        System.out.println("MFP: " + line);
                        synchronized (lines) {
                            lines.add(line);
                            // Wakes await so it rescans as soon as a new line arrives.
                            lines.notifyAll();
                        }
                    }
                } catch (IOException e) {
                    // the program ended
                }
            }
        };
        // As a daemon, the reader cannot keep the test JVM alive after the program or the tests
        // end.
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits for the program to end and returns what it printed; it must have succeeded. */
    public List<String> finish() throws Exception {
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        await("");
        synchronized (lines) {
            // The collected lines serve as the failure message, so a non-zero exit shows what the
            // program printed.
            assertEquals(lines.toString(), 0, process.exitValue());
            return new ArrayList<String>(lines);
        }
    }

    /** Waits at most 10 s for a printed line that contains text. */
    public String await(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (lines) {
            while (System.currentTimeMillis() < end) {
                for (String line : lines) {
                    if (line.contains(text)) {
                        return line;
                    }
                }
                // wait releases the lock so the reader can add lines. The 100 ms limit rechecks
                // the deadline even if no notify comes.
                lines.wait(100);
            }
            fail("the MFP did not print \"" + text + "\": " + lines);
            return null;
        }
    }

    public void stop() throws InterruptedException {
        // destroy asks the program to end, and the wait is capped at 10 s. Its result is not
        // checked.
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
    }
}
