package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.Synthesizer;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window's jobs, run from class folders, with a synthesizer whose channels record what they
 * are sent as "channel noteOn/noteOff note".
 */
class MusicWindowTest {

    static List<String> sent = new ArrayList<>();

    MusicWindow window;

    /**
     * Replace the synthesizer with one of recording channels, after the window opened its own.
     */
    static void recordNotes() {
        var channels = new MidiChannel[16];
        for ( var c = 0; c < channels.length; c++ ) {
            var index = c;
            channels[c] = (MidiChannel) Proxy.newProxyInstance(MidiChannel.class.getClassLoader(),
                    new Class<?>[] { MidiChannel.class },
                    (proxy, method, args) -> {
                        sent.add(index + " " + method.getName() + " " + args[0]);
                        return null;
                    });
        }
        Midi.synthesizer = (Synthesizer) Proxy.newProxyInstance(Synthesizer.class.getClassLoader(),
                new Class<?>[] { Synthesizer.class }, (proxy, method, args) -> channels);
        Midi.setChannelRegular();
        sent.clear();
    }

    /**
     * The notes sent for the given MIDI numbers on one channel, each switched on and then off.
     */
    static List<String> notes(int channel, int... numbers) {
        var expected = new ArrayList<String>();
        for ( var n : numbers ) {
            expected.add(channel + " noteOn " + n);
            expected.add(channel + " noteOff " + n);
        }
        return expected;
    }

    /**
     * Every label text in the container, nested panels included.
     */
    static List<String> labels(Container container) {
        var texts = new ArrayList<String>();
        for ( var c : container.getComponents() ) {
            if ( c instanceof JLabel ) {
                texts.add(((JLabel) c).getText());
            } else if ( c instanceof Container ) {
                texts.addAll(labels((Container) c));
            }
        }
        return texts;
    }

    void press(String keys) {
        for ( var key : keys.toCharArray() ) {
            var e = new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
            for ( var l : window.getKeyListeners() ) {
                l.keyPressed(e);
            }
        }
    }

    void click() {
        var e = new MouseEvent(window, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false);
        for ( var l : window.getMouseListeners() ) {
            l.mouseClicked(e);
        }
    }

    @BeforeEach
    void open() {
        window = new MusicWindow();
        recordNotes();
        Midi.duration = 0;
    }

    @AfterEach
    void close() {
        window.dispose();
    }

    @Test
    void versionFromClassFoldersCannotBeDetermined() {
        assertEquals("Version: Cannot determine version number", labels(window).get(0));
    }

    @Test
    void digitKeysPlayTheScaleThenAnOctaveUp() {
        press("18");
        assertEquals(notes(5, 60, 72, 72, 84), sent);

        sent.clear();
        press("A9");
        assertEquals(notes(5, 74), sent);
    }

    @Test
    void clickTogglesBothMachinesBetweenPercussionAndRegular() {
        click();
        press("1");
        click();
        press("2");
        var expected = notes(9, 60, 72);
        expected.addAll(notes(5, 62, 74));
        assertEquals(expected, sent);
    }

    @Test
    void withNoSynthesizerClicksAndKeysAreSilent() {
        // What Midi.init leaves when the machine has no synthesizer.
        Midi.synthesizer = null;
        Midi.channel = null;
        click();
        press("R1RP");
        assertEquals(List.of(), sent);
    }

    @Test
    void recordingPlaysBackTheFirstMachineThenTheSecond() {
        press("R12R3");
        sent.clear();
        press("P");
        assertEquals(notes(5, 60, 62, 72, 74), sent);

        // A new take replaces the last; '9' an octave up is past the scale, stored but silent.
        press("R9R");
        sent.clear();
        press("P");
        assertEquals(notes(5, 74), sent);
    }

    @Test
    void midiPlaysTheGivenNoteOnTheChosenChannel() {
        Midi.setChannel(3);
        Midi.play(Midi.Note.e);
        Midi.play(61, 0);
        assertEquals(notes(3, 64, 61), sent);
    }
}
