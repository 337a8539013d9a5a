/*
 * Builds a window that feeds each key press and mouse click to two MusicMachines sharing one Midi
 * channel, the second hearing every note key shifted seven codes higher. It also stacks
 * instruction labels and a version string read from the manifest next to the loaded class.
 */
package app;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Basic music window.
 */
@SuppressWarnings("serial")
public class MusicWindow extends JFrame {

    public MusicWindow() {
        super("Music Window");
        setup();
    }

    public void setup() {

        // Must run before any note plays; without a synthesizer the channel stays null and every
        // note is skipped.
        Midi.init();

        MusicMachine m1 = new MusicMachine();
        MusicMachine m2 = new MusicMachine();

        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Virtual key codes for letters are the uppercase letter and for digits the digit
                // character, so 'P' and 'R' match the p and r keys, and digits map straight onto
                // scale indices.
                var key = (char) e.getKeyCode();

                if ( key == 'P' ) {
                    // Replay runs on the event thread and each note sleeps, so the window stops
                    // responding until m1's take and then m2's have finished.
                    m1.playKeyPressed();
                    m2.playKeyPressed();
                } else if ( key == 'R' ) {
                    m1.recordKeyPressed();
                    m2.recordKeyPressed();
                } else {
                    // Key '1' plays scale index 0 (note 60) here and '8' (index 7, note 72) on m2.
                    // Only '1' to '8' give m2 a note, since '9'+7 is index 15, past the scale.
                    m1.noteKeyPressed(key);
                    m2.noteKeyPressed(MusicWindow.octave(key));
                }
            }
        });

        addMouseListener(new MouseInputAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Both machines start in regular mode and flip together, so after each click both
                // have set the shared channel to the same mode.
                m1.mouseClicked();
                m2.mouseClicked();
            }
        });

        setPreferredSize(new Dimension(300,200));

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        String versNum = getVersionNumber();

        var contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));

        JLabel textLabel = new JLabel("Version: " + versNum);
        textLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        contentPane.add(Box.createRigidArea(new Dimension(0, 5)));
        contentPane.add(textLabel);
        contentPane.add(Box.createRigidArea(new Dimension(0, 15)));


        JLabel nLab = new JLabel("Press numbered keys to play notes.");
        nLab.setAlignmentX(Component.CENTER_ALIGNMENT);
        contentPane.add(nLab);
        contentPane.add(Box.createRigidArea(new Dimension(0, 10)));

        JLabel mouseLab1 = new JLabel("Click mouse to toggle between");
        JLabel mouseLab2 = new JLabel("regular and percussion mode.");
        mouseLab1.setAlignmentX(Component.CENTER_ALIGNMENT);
        mouseLab2.setAlignmentX(Component.CENTER_ALIGNMENT);
        contentPane.add(mouseLab1);
        contentPane.add(mouseLab2);
        contentPane.add(Box.createRigidArea(new Dimension(0, 10)));

        JLabel rLab = new JLabel("Press \'r\' to start/stop recording.");
        rLab.setAlignmentX(Component.CENTER_ALIGNMENT);
        contentPane.add(rLab);
        contentPane.add(Box.createRigidArea(new Dimension(0, 10)));

        JLabel pLab = new JLabel("Press \'p\' to play recording.");
        pLab.setAlignmentX(Component.CENTER_ALIGNMENT);
        contentPane.add(pLab);

        add(contentPane);
    }


    private String getVersionNumber() {
        try {
            String classFileName = getClass().getSimpleName() + ".class";
            String packageName = getClass().getPackage().getName();
            String pathToThisClass = getClass().getResource(classFileName).toString();
            // Strip "<package>/<Class>.class" to reach the root the class was loaded from
            String pathToManifest = pathToThisClass.substring(0,pathToThisClass.length() - classFileName.length() - 1 - packageName.length() - 1) + "/META-INF/MANIFEST.MF";

            try ( var manifestStream = new URL(pathToManifest).openStream() ) {
                Manifest manifest = new Manifest(manifestStream);

                Attributes attribs = manifest.getMainAttributes();
                // Attributes.getValue returns null when the key is absent, so the label would then
                // read "Version: null".
                return attribs.getValue("Version-Number");
            }
        } catch ( IOException e ) {
            e.printStackTrace();
            return "Cannot determine version number";
        }
    }

    public static char octave(char key) {
        // For '1' this gives '8', seven scale steps and one octave higher.
        return (char) (key + 7);
    }
}
