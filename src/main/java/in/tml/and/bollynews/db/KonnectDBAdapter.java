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
        ContentValues values = answer(q.getIsAttempt(), q.getTimeTaken(), q.getGivenAnswer(), q.getPoints(), q.getSessionId());
        values.put("questionid", q.getQuestionid());
        values.put("question", q.getQuestion());
        values.put("relatedInfo", q.getRelatedInfo());
        values.put("sequence", q.getSequence());
        values.put("level", q.getLevel());
        values.put("questionImage", q.getQuestionImage());
        values.put("answerImage", q.getAnswerImage());
        values.put("answer", q.getAnswer());
        values.put("quizId", q.getQuizId());
        insert(TABLE, values);
    }

    /**
     * Loads every stored question into KonnectQuizQuestionsData; false when there is none.
     */
    public boolean getData_Quiz_Question() {
        return load(null);
    }

    public void updateRow_Quiz_Question(String questionId, String isAttempt, String timeTaken, String givenAnswer, String points, String sessionId) {
        update(TABLE, answer(isAttempt, timeTaken, givenAnswer, points, sessionId), "questionid = ?", questionId);
    }

    private boolean load(String where, String... args) {
        KonnectQuizQuestionsData.getInstance().clearArrayList();
        Cursor cursor = query(TABLE, where, args);
        try {
            while (cursor.moveToNext()) {
                KonnectQuizQuestionsDataFields q = new KonnectQuizQuestionsDataFields();
                q.setQuestionid(text(cursor, "questionid"));
                q.setQuestion(text(cursor, "question"));
                q.setRelatedInfo(text(cursor, "relatedInfo"));
                q.setSequence(text(cursor, "sequence"));
                q.setLevel(text(cursor, "level"));
                q.setQuestionImage(text(cursor, "questionImage"));
                q.setAnswerImage(text(cursor, "answerImage"));
                q.setPoints(text(cursor, "points"));
                q.setAnswer(text(cursor, "answer"));
                q.setQuizId(text(cursor, "quizId"));
                q.setGivenAnswer(text(cursor, "givenAnswer"));
                q.setIsAttempt(text(cursor, "isAttempt"));
                q.setTimeTaken(text(cursor, "timeTaken"));
                q.setSessionId(text(cursor, "sessionId"));
                KonnectQuizQuestionsData.getInstance().addData(q);
            }
        } finally {
            cursor.close();
        }
        return KonnectQuizQuestionsData.getInstance().getCount() > 0;
    }
}
