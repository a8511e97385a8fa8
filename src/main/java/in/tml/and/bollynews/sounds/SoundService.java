package in.tml.and.bollynews.sounds;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * A started service that plays one raw sound, looped or once, and releases it when stopped. A
 * start while playing restarts the sound from its beginning.
 */
public abstract class SoundService extends Service {

    private final int soundId;
    private final boolean looping;
    private MediaPlayer player;

    protected SoundService(int soundId, boolean looping) {
        this.soundId = soundId;
        this.looping = looping;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            player = MediaPlayer.create(this, soundId);
        }
        if (player != null) {
            player.setLooping(looping);
            player.seekTo(0);
            player.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
