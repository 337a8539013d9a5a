/*
 * Tracks one player's modes and the notes it recorded, sending all sound through the static Midi
 * channel. Mouse clicks swap that shared channel between regular and percussion. Note keys play at
 * once and are kept while recording. Replay plays the kept keys in order, each note blocking.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public class MusicMachine {

    boolean percussionMode = false;

    boolean recordMode = false;

    List<Character> recording = new ArrayList<>();

    public void mouseClicked() {
        if ( percussionMode ) {
            Midi.setChannelRegular();
        } else {
            Midi.setChannelPercussion();
        }

        percussionMode = !percussionMode;
    }

    public void noteKeyPressed(char key) {

        Midi.play(key);

        if ( recordMode ) {
            recording.add(key);
        }
    }

    public void playKeyPressed() {
        for ( var k : recording ) {
            Midi.play(k);
        }
    }

    public void recordKeyPressed() {
        // Turning recording on discards the previous take; turning it off keeps it for replay.
        recordMode = !recordMode;
        if ( recordMode ) {
            // Started recording.
            recording.clear();
        }
    }
}
