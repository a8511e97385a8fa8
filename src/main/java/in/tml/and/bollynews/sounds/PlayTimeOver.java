package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.time_over while started; Utils starts and stops it.
 */
public class PlayTimeOver extends SoundService {
    public PlayTimeOver() {
        super(R.raw.time_over, false);
    }
}
