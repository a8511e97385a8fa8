/*
 * Stores Konnect questions in their own database and moves them between it and the
 * KonnectQuizQuestionsData singleton. It follows the ChakDe store's pattern, but this table has no
 * isDeliver column, so there is no delivery filter or delivery update. Questions are inserted one
 * at a time from the singleton, all loaded at once, and answered by questionid.
 */
package in.tml.and.bollynews.db;

import android.content.ContentValues;
import android.database.Cursor;

import in.tml.and.bollynews.data.KonnectQuizQuestionsData;
import in.tml.and.bollynews.data.KonnectQuizQuestionsDataFields;
import in.tml.and.bollynews.utils.Utils;

/**
 * The Konnect true/false quiz store: its questions (Quiz_Konnect_Questions) with the user's answers, copied to and
 * from KonnectQuizQuestionsData.
 */
public class KonnectDBAdapter extends QuizStore {

    private static final String TABLE = Utils.Table_Quiz_Konnect_Qustions;
    private static KonnectDBAdapter theInstance;

    private KonnectDBAdapter() {
        super("quiz_konnect.db", "CREATE TABLE " + TABLE + " (questionid TEXT, question TEXT, relatedInfo TEXT, sequence TEXT, level TEXT,"
                + " questionImage TEXT, answerImage TEXT, points TEXT, answer TEXT, quizId TEXT, givenAnswer TEXT, isAttempt TEXT,"
                + " timeTaken TEXT, sessionId TEXT)");
    }

    public static synchronized KonnectDBAdapter getInstance() {
        if (theInstance == null || !theInstance.isCurrent()) {
            theInstance = new KonnectDBAdapter();
        }
        return theInstance;
    }

    public void addRow_Quiz_Question(int index) {
        KonnectQuizQuestionsDataFields q = KonnectQuizQuestionsData.getInstance().getData(index);
        // Only the shared true/false columns are written, which matches this table's columns.
        insert(TABLE, trueFalseRow(q));
    }

    /**
     * Loads every stored question into KonnectQuizQuestionsData; false when there is none.
     */
    public boolean getData_Quiz_Question() {
        // Cleared first, so an empty table leaves the list empty and the method returns false.
        KonnectQuizQuestionsData.getInstance().clearArrayList();
        Cursor cursor = query(TABLE, null);
        try {
            while (cursor.moveToNext()) {
                KonnectQuizQuestionsData.getInstance().addData(readTrueFalse(cursor, new KonnectQuizQuestionsDataFields()));
            }
        } finally {
            cursor.close();
        }
        return KonnectQuizQuestionsData.getInstance().getCount() > 0;
    }

    public void updateRow_Quiz_Question(String questionId, String isAttempt, String timeTaken, String givenAnswer, String points, String sessionId) {
        // Updates only rows whose questionid matches. Unlike the ChakDe update, no delivery flag
        // is written.
        update(TABLE, answer(isAttempt, timeTaken, givenAnswer, points, sessionId), "questionid = ?", questionId);
    }
}
