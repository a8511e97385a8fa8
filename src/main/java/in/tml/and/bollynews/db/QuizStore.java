package in.tml.and.bollynews.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.tml.and.bollynews.data.ChakDeQuizQuestionsDataFields;

/**
 * The SQLite database file of one quiz, behind its adapter. The app gives the adapters their
 * Context once at start (init). openDatabase and Close come in pairs around each use; the file
 * is closed when the last user closes it.
 */
public abstract class QuizStore {

    private static Context appContext;

    private final Context context = appContext;
    private final SQLiteOpenHelper helper;
    protected SQLiteDatabase db;
    private int openCount;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    protected QuizStore(String name, final String... schema) {
        if (appContext == null) {
            throw new IllegalStateException("QuizStore.init was not called");
        }
        helper = new SQLiteOpenHelper(appContext, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                for (String table : schema) {
                    database.execSQL(table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * False once the app has given another Context (a new process start), so the adapter is made
     * again on it.
     */
    protected boolean isCurrent() {
        return context == appContext;
    }

    public synchronized void openDatabase() {
        if (openCount++ == 0) {
            db = helper.getWritableDatabase();
        }
    }

    public synchronized void Close() {
        if (openCount > 0 && --openCount == 0) {
            helper.close();
            db = null;
        }
    }

    public synchronized void deleteTable(String table) {
        db.delete(table, null, null);
    }

    protected synchronized void insert(String table, ContentValues values) {
        db.insert(table, null, values);
    }

    protected synchronized void update(String table, ContentValues values, String where, String... args) {
        db.update(table, values, where, args);
    }

    protected synchronized Cursor query(String table, String where, String... args) {
        return db.query(table, null, where, args, null, null, "rowid");
    }

    protected static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    /**
     * The row of a true/false question (ChakDe, Konnect), with its answer state.
     */
    protected static ContentValues trueFalseRow(ChakDeQuizQuestionsDataFields q) {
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
        return values;
    }

    /**
     * Fills a true/false question from its row.
     */
    protected static <T extends ChakDeQuizQuestionsDataFields> T readTrueFalse(Cursor cursor, T q) {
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
        return q;
    }

    /**
     * The values that an answer writes to its question's row.
     */
    protected static ContentValues answer(String isAttempt, String timeTaken, String givenAnswer, String points, String sessionId) {
        ContentValues values = new ContentValues();
        values.put("isAttempt", isAttempt);
        values.put("timeTaken", timeTaken);
        values.put("givenAnswer", givenAnswer);
        values.put("points", points);
        values.put("sessionId", sessionId);
        return values;
    }
}
