package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.wrong_answer while started; Utils starts and stops it.
 */
public class PlayWrongAnswer extends SoundService {
    public PlayWrongAnswer() {
        super(R.raw.wrong_answer, false);
    }
}
