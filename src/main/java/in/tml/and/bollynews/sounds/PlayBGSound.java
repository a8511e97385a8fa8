package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.bg_music in a loop while started; Utils starts and stops it.
 */
public class PlayBGSound extends SoundService {
    public PlayBGSound() {
        super(R.raw.bg_music, true);
    }
}
