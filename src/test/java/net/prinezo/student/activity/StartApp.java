/*
 * Starts a ServerStandIn on a free port, launches the app through AppRun and prints the screen it
 * settles on, stopping the server in finally even when the launch throws.
 */
package net.prinezo.student.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerStandIn;

/**
 * The README's start command: starts the server stand-in, launches the app from its manifest
 * (Main, then the launcher activity) and prints the screen it reaches with its visible texts.
 * Its name keeps it out of the test run; it runs only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServerStandIn server = ServerStandIn.start(0);
        try {
            AppRun run = new AppRun();
            run.launch();
            // the app settles once no screen has opened for five seconds of its clock
            int screens;
            // Each pass notes how many screens have started and advances the clock 5000 ms; for
            // example, splash and then introduction take two passes that each add a screen, plus
            // one final pass where the count stays the same.
            do {
                screens = run.started.size();
                run.run(5000);
            } while (run.started.size() != screens);
            System.out.println("\n== screen reached: " + run.describe());
        } finally {
            server.stop();
        }
    }
}
