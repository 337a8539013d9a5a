package app;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;

/**
 * Utility methods for playing midi notes.
 */
public class Midi {

    enum Note {
        c, d, e, f, g, a, b, c2, d2, e2, f2, g2, a2, b2, c3
    }

    /**
     * MIDI note numbers for two octaves of the C major scale, starting at middle C (60). Note
     * ordinals index this array, so both must keep the same order and length.
     */
    static int[] scale = { 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77, 79, 81, 83, 84 };

    static MidiChannel channel;

    static Synthesizer synthesizer;

    static int velocity = 100;

    static int duration = 200;

    public static void init() {
        try {
            synthesizer = MidiSystem.getSynthesizer();
            synthesizer.open();
        } catch (MidiUnavailableException e) {
            e.printStackTrace();
        }

        setChannelRegular();
    }

    /**
     * Set the midi channel to the percussion channel.
     */
    public static void setChannelPercussion() {
        // Index 9 is the General MIDI percussion channel (channel 10 counted from one).
        if ( synthesizer != null ) {
            channel = synthesizer.getChannels()[9];
        }
    }

    /**
     * Set the midi channel to a channel corresponding to regular music.
     */
    public static void setChannelRegular() {
        if ( synthesizer != null ) {
            channel = synthesizer.getChannels()[5];
        }
    }

    /**
     * Set the midi channel to the c'th channel.
     */
    public static void setChannel(int c) {
        // c must be a valid index into the synthesizer's channel array.
        if ( synthesizer != null ) {
            channel = synthesizer.getChannels()[c];
        }
    }

    /**
     * Play a midi note for the given number of ms.
     */
    public static void play(int note, int duration) {
        // Blocks the calling thread for the whole duration. If the sleep is interrupted, the note
        // is cut short but still switched off. With no synthesizer there is no channel, and the
        // note is skipped.
        if ( channel == null ) {
            return;
        }
        channel.noteOn(note, velocity);
        try {
            Thread.sleep(duration);
        } catch ( InterruptedException e ) {

        }

        channel.noteOff(note);
    }

    /**
     * Play a midi note with default duration.
     */
    public static void play(int note) {
        play(note, duration);
    }


    /**
     * Play a note corresponding to the enum.
     */
    public static void play(Note note) {
        play(scale[note.ordinal()]);
    }

    /**
     * Play the scale note for a key character, counting from '1'.
     */
    public static void play(char note) {
        // For example, '1' gives index 0 (note 60) and '8' gives index 7 (note 72). Characters
        // outside the 15 scale positions are ignored silently.
        var index = note - '1';
        if ( index >= 0 && index < scale.length) {
            play(scale[index]);
        }
    }

}
