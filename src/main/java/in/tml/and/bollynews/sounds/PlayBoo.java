package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.boo in a loop while started; Utils starts and stops it.
 */
public class PlayBoo extends SoundService {
    public PlayBoo() {
        super(R.raw.boo, true);
    }
}
