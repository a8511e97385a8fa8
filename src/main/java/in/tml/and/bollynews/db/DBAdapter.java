/*
 * Stores FFF questions and their answer options in one database with two tables. It moves them
 * between that database and the QuizQuestionsData and QuizAnswerData singletons. Inserts copy one
 * in-memory question or one option into a row. The question loads clear QuizQuestionsData and
 * refill it from a filtered query; getData_Quiz_Answers does the same for one question's options.
 * Updates write the delivery flag for all questions or the user's answer for one. Options are tied
 * to questions only through matching questionID text.
 */
package in.tml.and.bollynews.db;

import android.content.ContentValues;
import android.database.Cursor;

import in.tml.and.bollynews.data.QuizAnswerData;
import in.tml.and.bollynews.data.QuizAnswerDataFields;
import in.tml.and.bollynews.data.QuizQuestionsData;
import in.tml.and.bollynews.data.QuizQuestionsDataFields;
import in.tml.and.bollynews.utils.Utils;

/**
 * The FFF quiz store: its questions (Quiz_Questions) with the user's answers, and their options
 * (Quiz_Answers). Rows are copied to and from QuizQuestionsData and QuizAnswerData.
 */
public class DBAdapter extends QuizStore {

    private static DBAdapter theInstance;

    private DBAdapter() {
        // Every column is TEXT, including points, sequence and the flags, so filters on them
        // compare strings. The question table's givenAnswer column holds the chosen option's id,
        // and the answers table declares no key.
        super("quiz_fff.db",
                "CREATE TABLE " + Utils.Table_Quiz_Qustions + " (questionID TEXT, question TEXT, relatedInfo TEXT, sequence TEXT, level TEXT,"
                        + " questionImage TEXT, answerImage TEXT, points TEXT, correctAnswerID TEXT, isLastQuestion TEXT,"
                        + " rightAnswerLingo TEXT, wrongAnswerLingo TEXT, timeOverLingo TEXT, rightAnswerLingo1 TEXT, wrongAnswerLingo1 TEXT,"
                        + " timeOverLingo1 TEXT, quizId TEXT, isDeliver TEXT, isAttempt TEXT, timeTaken TEXT, givenAnswer TEXT, sessionId TEXT)",
                "CREATE TABLE " + Utils.Table_Quiz_Answers + " (questionID TEXT, answerID TEXT, answerText TEXT, isAnswer TEXT)");
    }

    public static synchronized DBAdapter getInstance() {
        // A new adapter is made when none exists or the held one is no longer current, so callers
        // should always go through this method.
        if (theInstance == null || !theInstance.isCurrent()) {
            theInstance = new DBAdapter();
        }
        return theInstance;
    }

    public void addRow_Quiz_Question(int index) {
        // The question is read from QuizQuestionsData by index, so that list has to be filled
        // before this is called.
        QuizQuestionsDataFields q = QuizQuestionsData.getInstance().getData(index);
        ContentValues values = new ContentValues();
        values.put("questionID", q.getQuestionID());
        values.put("question", q.getQuestion());
        values.put("relatedInfo", q.getRelatedInfo());
        values.put("sequence", q.getSequence());
        values.put("level", q.getLevel());
        values.put("questionImage", q.getQuestionImage());
        values.put("answerImage", q.getAnswerImage());
        values.put("points", q.getPoints());
        values.put("correctAnswerID", q.getCorrectAnswerID());
        values.put("isLastQuestion", q.getIsLastQuestion());
        values.put("rightAnswerLingo", q.getRightAnswerLingo());
        values.put("wrongAnswerLingo", q.getWrongAnswerLingo());
        values.put("timeOverLingo", q.getTimeOverLingo());
        values.put("rightAnswerLingo1", q.getRightAnswerLingo1());
        values.put("wrongAnswerLingo1", q.getWrongAnswerLingo1());
        values.put("timeOverLingo1", q.getTimeOverLingo1());
        values.put("quizId", q.getQuizId());
        values.put("isDeliver", q.getIsDeliver());
        values.put("isAttempt", q.getIsAttempt());
        values.put("timeTaken", q.getTimeTaken());
        // The given answer id is stored under the column named givenAnswer, and load reads it back
        // from that same column.
        values.put("givenAnswer", q.getGivenAnswerID());
        values.put("sessionId", q.getSessionId());
        insert(Utils.Table_Quiz_Qustions, values);
    }

    /**
     * One row per option, linked to its question by questionID. Because the table has no key,
     * inserting the same option twice gives two rows.
     */
    public void addRow_Quiz_Answers(QuizAnswerDataFields answer) {
        ContentValues values = new ContentValues();
        values.put("questionID", answer.getQuestionID());
        values.put("answerID", answer.getAnswerID());
        values.put("answerText", answer.getAnswerText());
        values.put("isAnswer", answer.getIsAnswer());
        insert(Utils.Table_Quiz_Answers, values);
    }

    /**
     * Loads every stored question into QuizQuestionsData; false when there is none.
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
     * Reloads the quiz's questions with the answers given so far, for the progress dots.
     */
    public boolean getData_Quiz_ShowDots(String quizId) {
        // Matches quizId as exact text and ignores the delivery flag, so every stored question of
        // that quiz is loaded, answered or not.
        return load("quizId = ?", quizId);
    }

    /**
     * Refills QuizAnswerData with the question's options, in their order.
     */
    public void getData_Quiz_Answers(String questionId) {
        // Cleared first, so a question with no stored options leaves the list empty. The method
        // returns nothing, so callers inspect the list.
        QuizAnswerData.getInstance().clearArrayList();
        Cursor cursor = query(Utils.Table_Quiz_Answers, "questionID = ?", questionId);
        try {
            while (cursor.moveToNext()) {
                QuizAnswerDataFields answer = new QuizAnswerDataFields();
                answer.setQuestionID(text(cursor, "questionID"));
                answer.setAnswerID(text(cursor, "answerID"));
                answer.setAnswerText(text(cursor, "answerText"));
                answer.setIsAnswer(text(cursor, "isAnswer"));
                QuizAnswerData.getInstance().addData(answer);
            }
        } finally {
            cursor.close();
        }
    }

    public void updateRow_QuizDeliver(String isDeliver) {
        ContentValues values = new ContentValues();
        values.put("isDeliver", isDeliver);
        // No where clause is passed, so every question row gets this delivery flag.
        update(Utils.Table_Quiz_Qustions, values, null);
    }

    public void updateRow_Quiz_Question(String questionId, String isAttempt, String timeTaken, String givenAnswerId, String points, String sessionId, String isDeliver) {
        // answer() builds the shared answer columns. isDeliver is added so one update records both
        // the answer and the delivery state.
        ContentValues values = answer(isAttempt, timeTaken, givenAnswerId, points, sessionId);
        values.put("isDeliver", isDeliver);
        // Only rows whose questionID equals the given text change; an id with no row updates
        // nothing.
        update(Utils.Table_Quiz_Qustions, values, "questionID = ?", questionId);
    }

    private boolean load(String where, String... args) {
        // Cleared first, so a query that matches nothing leaves the list empty and load returns
        // false.
        QuizQuestionsData.getInstance().clearArrayList();
        Cursor cursor = query(Utils.Table_Quiz_Qustions, where, args);
        try {
            while (cursor.moveToNext()) {
                QuizQuestionsDataFields q = new QuizQuestionsDataFields();
                q.setQuestionID(text(cursor, "questionID"));
                q.setQuestion(text(cursor, "question"));
                q.setRelatedInfo(text(cursor, "relatedInfo"));
                q.setSequence(text(cursor, "sequence"));
                q.setLevel(text(cursor, "level"));
                q.setQuestionImage(text(cursor, "questionImage"));
                q.setAnswerImage(text(cursor, "answerImage"));
                q.setPoints(text(cursor, "points"));
                q.setCorrectAnswerID(text(cursor, "correctAnswerID"));
                q.setIsLastQuestion(text(cursor, "isLastQuestion"));
                q.setRightAnswerLingo(text(cursor, "rightAnswerLingo"));
                q.setWrongAnswerLingo(text(cursor, "wrongAnswerLingo"));
                q.setTimeOverLingo(text(cursor, "timeOverLingo"));
                q.setRightAnswerLingo1(text(cursor, "rightAnswerLingo1"));
                q.setWrongAnswerLingo1(text(cursor, "wrongAnswerLingo1"));
                q.setTimeOverLingo1(text(cursor, "timeOverLingo1"));
                q.setQuizId(text(cursor, "quizId"));
                q.setIsDeliver(text(cursor, "isDeliver"));
                q.setIsAttempt(text(cursor, "isAttempt"));
                q.setTimeTaken(text(cursor, "timeTaken"));
                q.setGivenAnswerID(text(cursor, "givenAnswer"));
                q.setSessionId(text(cursor, "sessionId"));
                QuizQuestionsData.getInstance().addData(q);
            }
        } finally {
            cursor.close();
        }
        // True when at least one row matched. For example, a quiz with 10 stored questions loads
        // 10 and returns true, while no match returns false.
        return QuizQuestionsData.getInstance().getCount() > 0;
    }
}
