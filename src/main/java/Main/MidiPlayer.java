/*
 * Plays one MIDI track on a background thread. Start loads the track into player slot 0 once and
 * launches a loop; queuePlayer asks that loop to play, and the loop, waking every 50 ms, starts
 * the queued player from the beginning. Other calls must come after start, because the players
 * array and the thread exist only from then on.
 */
package Main;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer
    implements Runnable {
  private static Thread thread;
  private static boolean running;
  private static int volume;
  private static Player[] players;
  /**
   * A value of -1 means nothing is queued; the run loop plays only an index from 0 to
   * players.length - 1 and then sets this back to -1.
   */
  private static int playIndex = -1;

  public static void start() {
    if (instance == null) {
      players = new Player[2];
      try {
        players[0] = Manager.createPlayer(MidiPlayer.class.getResourceAsStream(
            "/map/avatarintro2.mid"),
                                          "audio/midi");
        players[0].prefetch();
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      catch (MediaException mex) {
        mex.printStackTrace();
      }

      instance = new MidiPlayer();
      running = true;
      thread = new Thread(instance);
      thread.start();
    }
  }

  public static void queuePlayer(int aIndex) {
    // Every request is pointed at slot 0, the only slot that start fills.
    aIndex = 0;
    playIndex = aIndex;
  }

  public static void stop() {
    try {
      players[0].stop();
    }
    catch (MediaException ex) {
      ex.printStackTrace();
    }
  }

  public static void setVolume(int aVolume) {
    volume = aVolume;
  }

  public void run() {
    while (running) {
      if (playIndex > -1 && playIndex < players.length) {
        try {
          // At volume 0 or below, the queued play is dropped without sound; each volume step is 20
          // on the player's 0–100 level scale, so volume 5 gives level 100.
          if (volume > 0) {
            ( (VolumeControl) players[playIndex].getControl("VolumeControl")).
                setLevel(volume * 20);

            players[playIndex].setMediaTime(0L);
            players[playIndex].start();
          }
          playIndex = -1;
        }
        catch (MediaException ex1) {
          // A play that cannot start is dropped, not tried again every frame.
          playIndex = -1;
        }
      }
      try {
        Thread.sleep(50L);
      }
      catch (InterruptedException ex) {}
    }
  }

  private static MidiPlayer instance;
}
