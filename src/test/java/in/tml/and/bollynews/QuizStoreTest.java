/*
 * Exercises the quiz tables through DBAdapter and ChakDeDBAdapter under Robolectric. fetch writes
 * questions and their answers the way a fetch would, and the tests read them back into the
 * QuizQuestionsData, QuizAnswerData and ChakDeQuizQuestionsData singletons. Each test opens the
 * database, works on it and closes it. The assertions inspect those in-memory lists, so each load
 * call has to run before the getData checks that depend on it.
 */
package in.tml.and.bollynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.tml.and.bollynews.data.ChakDeQuizQuestionsData;
import in.tml.and.bollynews.data.ChakDeQuizQuestionsDataFields;
import in.tml.and.bollynews.data.QuizAnswerData;
import in.tml.and.bollynews.data.QuizAnswerDataFields;
import in.tml.and.bollynews.data.QuizQuestionsData;
import in.tml.and.bollynews.data.QuizQuestionsDataFields;
import in.tml.and.bollynews.db.ChakDeDBAdapter;
import in.tml.and.bollynews.db.DBAdapter;
import in.tml.and.bollynews.db.QuizStore;
import in.tml.and.bollynews.utils.Utils;

/** The rules the quizzes rest on, through the quiz stores as RequestConnection and the quiz screens use them. */
@RunWith(RobolectricTestRunner.class)
public class QuizStoreTest {

    /**
     * Runs before each test and gives QuizStore the Robolectric application before any adapter is
     * used.
     */
    @Before
    public void start() {
        QuizStore.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores one fetch. Every question already in the table is first marked delivered, with one
     * updateRow_QuizDeliver call per loaded question. Each given id is then written with quiz
     * fff-1, one point and two answers, so fetch("1","2") writes answers 1a, 1b, 2a and 2b.
     */
    private static void fetch(String... questionIds) {
        DBAdapter db = DBAdapter.getInstance();
        db.openDatabase();
        db.getData_Quiz_Question();
        for (int i = 0; i < QuizQuestionsData.getInstance().getCount(); i++) db.updateRow_QuizDeliver("true");
        QuizQuestionsData.getInstance().clearArrayList();
        for (int i = 0; i < questionIds.length; i++) {
            QuizQuestionsDataFields q = new QuizQuestionsDataFields();
            q.setQuestionID(questionIds[i]);
            q.setPoints("1");
            q.setQuizId("fff-1");
            q.setIsDeliver("false");
            for (String option : new String[]{"a", "b"}) {
                QuizAnswerDataFields a = new QuizAnswerDataFields();
                a.setQuestionID(questionIds[i]);
                a.setAnswerID(questionIds[i] + option);
                a.setAnswerText(option);
                db.addRow_Quiz_Answers(a);
            }
            // The question goes into the cleared list before addRow_Quiz_Question(i), so the index
            // i points at it.
            QuizQuestionsData.getInstance().addData(q);
            db.addRow_Quiz_Question(i);
        }
        db.Close();
    }

    @Test
    public void aFetchMarksOlderQuestionsDeliveredAndShowsOnlyTheNewOnes() {
        // The second fetch marks questions 1 and 2 delivered, which leaves only 3 to show, and its
        // answers come back in insertion order, 3a then 3b.
        fetch("1", "2");
        fetch("3");
        DBAdapter.getInstance().openDatabase();
        assertTrue(DBAdapter.getInstance().getData_Quiz_ShowQuestion());
        assertEquals(1, QuizQuestionsData.getInstance().getCount());
        assertEquals("3", QuizQuestionsData.getInstance().getData(0).getQuestionID());
        DBAdapter.getInstance().getData_Quiz_Answers("3");
        assertEquals("3b", QuizAnswerData.getInstance().getData(1).getAnswerID());
        DBAdapter.getInstance().Close();
    }

    @Test
    public void anAnswerIsReadBackForThePostAndDeleteTableEmpties() {
        fetch("1", "2");
        DBAdapter db = DBAdapter.getInstance();
        db.openDatabase();
        // Records answer 2b for question 2. getData_Quiz_ShowDots then reloads quiz fff-1, where
        // question 2 is the second row.
        db.updateRow_Quiz_Question("2", "1", "4", "2b", "1", "s1", "true");
        db.getData_Quiz_ShowDots("fff-1");
        QuizQuestionsDataFields answered = QuizQuestionsData.getInstance().getData(1);
        assertEquals("2b", answered.getGivenAnswerID());
        assertEquals("1", answered.getIsAttempt());
        assertEquals("4", answered.getTimeTaken());
        assertEquals("s1", answered.getSessionId());
        // Once the question table is deleted, getData_Quiz_Question reports false because it has
        // nothing to load.
        db.deleteTable(Utils.Table_Quiz_Qustions);
        assertFalse(db.getData_Quiz_Question());
        db.Close();
    }

    @Test
    public void chakDeStoresTheGivenAnswerForThePost() {
        ChakDeQuizQuestionsDataFields q = new ChakDeQuizQuestionsDataFields();
        q.setQuestionid("7");
        q.setAnswer("1");
        q.setIsDeliver("false");
        ChakDeQuizQuestionsData.getInstance().clearArrayList();
        ChakDeQuizQuestionsData.getInstance().addData(q);
        ChakDeDBAdapter db = ChakDeDBAdapter.getInstance();
        db.openDatabase();
        db.addRow_Quiz_Question(0);
        // After this update question 7 still loads, with given answer 0, yet
        // getData_Quiz_ShowQuestion reports nothing to show.
        db.updateRow_Quiz_Question("7", "1", "3", "0", "0", "s2", "true");
        assertTrue(db.getData_Quiz_Question());
        assertEquals("0", ChakDeQuizQuestionsData.getInstance().getData(0).getGivenAnswer());
        assertFalse(db.getData_Quiz_ShowQuestion());
        db.Close();
    }
}
