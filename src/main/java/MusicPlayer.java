/*
 * Plays looping MIDI background music through one MIDP media Player kept in a lazily created
 * shared instance. Track numbers 0, 1 and 2 select the good, bad and battle tunes. playTrack
 * replaces the player only when the requested track changes or nothing is loaded yet, while play
 * and stop act on whatever player is current. Media and loading exceptions are swallowed, so a
 * failure leaves the music silent.
 */
import java.io.InputStream;

public class MusicPlayer {

    static MusicPlayer instance = null;
    MainCanvas host;
    javax.microedition.media.Player player = null;
    int currentTrack = -1;

    public static MusicPlayer getInstance(MainCanvas h)
    {
        // After the first call the argument is ignored, so the first MainCanvas passed stays the
        // host.
        if (instance == null)
            instance = new MusicPlayer(h);
        return instance;
    }

    public void prepare(int track)
    {
        String filename = "";
        switch(track)
        {
            case 0: filename = "/sound/bg_good.mid"; break;
            case 1: filename = "/sound/bg_bad.mid"; break;
            case 2: filename = "/sound/battle.mid"; break;
            default: break;
        }
        player = createPlayer(filename);
        if (player != null)
        {
            // A loop count of -1 repeats the tune indefinitely; realize and prefetch acquire
            // resources up front so a later start begins quickly.
            player.setLoopCount(-1);
            try
            {
                player.realize();
                player.prefetch();

            }
            catch (javax.microedition.media.MediaException me)
            {
            }
        }
    }

    public MusicPlayer(MainCanvas h)
    {
        host = h;
    }

    // Returns the existing player if there is one; otherwise loads a new one (null on failure).
    javax.microedition.media.Player createPlayer(String filename)
    {
        javax.microedition.media.Player p = player;
        // If loading throws, p keeps the null it was given.
        if (player == null)
        {
            String url = filename;
            try
            {
                InputStream is = host.midlet.getClass().getResourceAsStream(url);
                p = javax.microedition.media.Manager.createPlayer(is,"audio/midi");
                is.close();
            }
            catch(Exception e)
            {
            }
        }
        return p;
    }

    public void play()
    {
        if (player != null)
        {
            try
            {
                player.start();
            }
            catch (javax.microedition.media.MediaException me)
            {
            }
        }
    }

    public void stop()
    {
        if (player != null)
        {
            try
            {
                player.stop();
            }
            catch (javax.microedition.media.MediaException me)
            {
            }
        }
    }

    public void playTrack(int track)
    {
        // With music disabled, nothing is stopped or started.
        if (!BattleScreen.musicEnabled) return;
        try
        {
            // Reloads for a new real track, or when none is loaded, in which case -1 means track
            // 0. Example: with currentTrack 2, a track of -1 skips the reload and just restarts
            // the battle tune.
            if ((track != -1 && track != currentTrack) || currentTrack == -1)
            {
                if (player != null)
                {
                    // The old player is stopped and closed so its resources are freed before the
                    // replacement is created.
                    player.stop();
                    player.close();
                }


                String filename = "";
                if (track != -1) currentTrack = track; else { currentTrack = 0; track = currentTrack; }

                switch(track)
                {
                    case 0: filename = "/sound/bg_good.mid"; break;
                    case 1: filename = "/sound/bg_bad.mid"; break;
                    case 2: filename = "/sound/battle.mid"; break;
                    default: break;
                }
                InputStream is = host.midlet.getClass().getResourceAsStream(filename);
                player = javax.microedition.media.Manager.createPlayer(is, "audio/midi");

                if (player != null)
                {
                    player.setLoopCount(-1);
                    player.realize();
                    player.prefetch();
                }

                is.close();

                player.start();
            }
            else player.start();
        }
        catch(Exception e)
        {
        }
    }
}
