/*
 * Builds the music window, sizes it to its preferred layout and shows it.
 */
package app;

public class Main {

    public static void main(String[] args) {
        var frame = new MusicWindow();
        frame.pack();
        frame.setVisible(true);
    }
}
