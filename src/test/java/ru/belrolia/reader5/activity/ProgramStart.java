package ru.belrolia.reader5.activity;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README's start command; its name keeps it out of the test run):
 * the server stand-in on a loopback port, then the app from its launcher intent as a tap on its
 * icon would, following each activity it starts and saving a picture of every screen it reaches
 * under target/screens/.
 *
 * mvn -B -o test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ProgramStart {

    private static final File SCREENS = new File("target/screens");
    private static final long WAIT_FOR_NEXT_SCREEN_MS = 20_000;
    private static final long SETTLE_MS = 5_000;
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        ServerForTests server = new ServerForTests();
        server.start();
        System.out.println("server stand-in: " + server.address());
        try {
            Intent intent = LaunchDriver.launcherIntent();
            for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
                Activity activity = LaunchDriver.start(intent).get();
                // the screen does its work (the splash loads the handshake, the main screen its
                // feed) until it opens the next one or the time is up; then its picture is taken
                intent = LaunchDriver.nextStartedActivity(n == 1 ? WAIT_FOR_NEXT_SCREEN_MS : SETTLE_MS);
                File png = new File(SCREENS, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
                LaunchDriver.savePng(activity, png);
                System.out.println("screen: " + png.getPath());
            }
        } finally {
            server.stop();
        }
    }
}
