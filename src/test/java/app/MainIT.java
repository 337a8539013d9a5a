/*
 * Checks that the packaged program starts end to end. It finds the jar holding Main, confirms the
 * manifest names Main as the entry point, then runs main and checks the first frame's visibility,
 * title and version label against the project.version system property.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;

/**
 * Starts the program from the built jar, which Failsafe puts on the class path.
 */
class MainIT {

    @Test
    void startOpensTheWindowWithTheJarsVersion() throws Exception {
        // When run from the jar, Main's code source location is the jar itself, so its URL
        // converts straight to the file.
        var jar = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try ( var file = new JarFile(jar) ) {
            assertEquals(Main.class.getName(), file.getManifest().getMainAttributes().getValue("Main-Class"));
        }

        Main.main(new String[0]);
        // This takes the first frame, so no other frame may be open when main runs.
        var window = (MusicWindow) Frame.getFrames()[0];
        assertTrue(window.isVisible());
        assertEquals("Music Window", window.getTitle());
        assertEquals("Version: " + System.getProperty("project.version"), MusicWindowTest.labels(window).get(0));
        window.dispose();
    }
}
