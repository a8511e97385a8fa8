package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.hurry in a loop while started; Utils starts and stops it.
 */
public class PlayHurry extends SoundService {
    public PlayHurry() {
        super(R.raw.hurry, true);
    }
}
