package in.tml.and.bollynews.sounds;

import in.tml.and.bollynews.R;

/**
 * Plays R.raw.correct_answer while started; Utils starts and stops it.
 */
public class PlayCorrectAnswer extends SoundService {
    public PlayCorrectAnswer() {
        super(R.raw.correct_answer, false);
    }
}
