/*
 * Stores ChakDe questions in their own database and moves them between it and the
 * ChakDeQuizQuestionsData singleton. addRow copies the in-memory question at an index into a new
 * row. The load methods clear the singleton and refill it from a query. The update methods write
 * the delivery flag or the user's answer back. Row mapping shared with the other true/false quiz
 * and the database helpers are inherited from QuizStore.
 */
package in.tml.and.bollynews.db;

import android.content.ContentValues;
import android.database.Cursor;

import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsDataFields;
import in.tml.and.bollynews.utils.Utils;

/**
 * The ChakDe true/false quiz store: its questions (Quiz_ChakDe_Questions) with the user's answers, copied to and
 * from ChakDeQuizQuestionsData.
 */
public class ChakDeDBAdapter extends QuizStore {

    private static final String TABLE = Utils.Table_Quiz_ChakDe_Qustions;
    private static ChakDeDBAdapter theInstance;

    private ChakDeDBAdapter() {
        super("quiz_chakde.db", "CREATE TABLE " + TABLE + " (questionid TEXT, question TEXT, relatedInfo TEXT, sequence TEXT, level TEXT,"
                + " questionImage TEXT, answerImage TEXT, points TEXT, answer TEXT, quizId TEXT, isDeliver TEXT, givenAnswer TEXT, isAttempt TEXT,"
                + " timeTaken TEXT, sessionId TEXT)");
    }

    public static synchronized ChakDeDBAdapter getInstance() {
        // A new adapter is made when none exists or the held one is no longer current. Callers
        // should therefore fetch it through getInstance rather than keep a reference.
        if (theInstance == null || !theInstance.isCurrent()) {
            theInstance = new ChakDeDBAdapter();
        }
        return theInstance;
    }

    public void addRow_Quiz_Question(int index) {
        ChakDeQuizQuestionsDataFields q = ChakDeQuizQuestionsData.getInstance().getData(index);
        // trueFalseRow fills the shared columns. isDeliver is added here because this table,
        // unlike the Konnect one, has that column.
        ContentValues values = trueFalseRow(q);
        values.put("isDeliver", q.getIsDeliver());
        insert(TABLE, values);
    }

    /**
     * Loads every stored question into ChakDeQuizQuestionsData; false when there is none.
     */
    public boolean getData_Quiz_Question() {
        return load(null);
    }

    /**
     * Loads the questions of the last fetch, those not delivered before it.
     */
    public boolean getData_Quiz_ShowQuestion() {
        return load("isDeliver = ?", "false");
    }

    /**
     * No where clause is passed, so every stored question gets the same delivery flag.
     */
    public void updateRow_QuizDeliver(String isDeliver) {
        ContentValues values = new ContentValues();
        values.put("isDeliver", isDeliver);
        update(TABLE, values, null);
    }

    public void updateRow_Quiz_Question(String questionId, String isAttempt, String timeTaken, String givenAnswer, String points, String sessionId, String isDeliver) {
        ContentValues values = answer(isAttempt, timeTaken, givenAnswer, points, sessionId);
        values.put("isDeliver", isDeliver);
        update(TABLE, values, "questionid = ?", questionId);
    }

    private boolean load(String where, String... args) {
        // The singleton is cleared first, so a query with no rows leaves it empty and the method
        // returns false.
        ChakDeQuizQuestionsData.getInstance().clearArrayList();
        Cursor cursor = query(TABLE, where, args);
        try {
            while (cursor.moveToNext()) {
                ChakDeQuizQuestionsDataFields q = readTrueFalse(cursor, new ChakDeQuizQuestionsDataFields());
                q.setIsDeliver(text(cursor, "isDeliver"));
                ChakDeQuizQuestionsData.getInstance().addData(q);
            }
        } finally {
            // Closed in finally so an exception while reading rows still releases the cursor.
            cursor.close();
        }
        return ChakDeQuizQuestionsData.getInstance().getCount() > 0;
    }
}
