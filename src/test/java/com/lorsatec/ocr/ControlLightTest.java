/*
 * Checks ControlLight's static light controls by reading the device nodes directly after each
 * call. openLight, closeLight and isLightOpen go through the GPIO node at LIGHT_PATH; addLight,
 * deleteLight and getLight go through the level file at lightPath and the LED node. Tests that
 * delete a node rebuild it in a finally block, so later tests still find it whatever the order of
 * runs.
 */
package com.lorsatec.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Runs on the device stand-in: stubs/device mvn test. */
@RunWith(RobolectricTestRunner.class)
public class ControlLightTest {

    private static final String LED_PATH = "/dev/cameraled";

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void lightTurnsOnAndOff() throws Exception {
        assertTrue(ControlLight.openLight());
        assertTrue(ControlLight.isLightOpen());
        // Opening leaves "0" in the GPIO node and closing leaves "1", so the node holds the
        // inverse of the on state.
        assertEquals("0", read(ControlLight.LIGHT_PATH));
        assertTrue(ControlLight.closeLight());
        assertFalse(ControlLight.isLightOpen());
        assertEquals("1", read(ControlLight.LIGHT_PATH));
    }

    @Test
    public void levelIsKeptAndWrittenToLed() throws Exception {
        assertTrue(ControlLight.addLight("12"));
        assertEquals("12", read(ControlLight.lightPath));
        // The LED node gets the level with a trailing newline, while the kept level file gets it
        // bare.
        assertEquals("12\n", read(LED_PATH));
        assertEquals(12, ControlLight.getLight());
        assertTrue(ControlLight.deleteLight("5"));
        assertEquals("5", read(ControlLight.lightPath));
        assertEquals("5\n", read(LED_PATH));
        assertEquals(5, ControlLight.getLight());
    }

    @Test
    public void missingGpioNodeGivesFalse() throws Exception {
        // The node's content is saved first so the finally block can write it back.
        String level = read(ControlLight.LIGHT_PATH);
        new File(ControlLight.LIGHT_PATH).delete();
        try {
            assertFalse(ControlLight.openLight());
            assertFalse(ControlLight.isLightOpen());
        } finally {
            ControlLight.createFile(ControlLight.LIGHT_PATH, level);
        }
    }

    @Test
    public void missingLedNodeStillKeepsLevel() throws Exception {
        new File(LED_PATH).delete();
        try {
            // With the LED node gone, addLight returns false but still stores the level.
            assertFalse(ControlLight.addLight("7"));
            assertEquals("7", read(ControlLight.lightPath));
        } finally {
            ControlLight.createFile(LED_PATH, "");
        }
    }

    @Test
    public void failedWriteClosesTheFile() {
        // On Linux every write to /dev/full fails, so createFile must return false. The first call
        // runs before the count, so any descriptor opened only once is already included. The three
        // later failures must leave the count in /proc/self/fd unchanged.
        File full = new File("/dev/full");
        assertFalse(ControlLight.createFile(full, "0"));
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 3; i++) {
            assertFalse(ControlLight.createFile(full, "0"));
        }
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    @Test
    public void badOrMissingLevelGivesZero() {
        // Both non-numeric content and a missing file make getLight return 0.
        ControlLight.createFile(ControlLight.lightPath, "abc");
        assertEquals(0, ControlLight.getLight());
        new File(ControlLight.lightPath).delete();
        assertEquals(0, ControlLight.getLight());
    }
}
