/*
 * Mutable record of twenty-four string fields, each reached through a getter and setter pair that
 * stores and returns the value unchanged. Numbers, flags and IDs are all kept as text, so callers
 * do any parsing or comparison themselves. The constructor gives every field a non-null starting
 * value, which the getters return until a setter replaces it.
 */
package in.tml.and.bollynews.data;

public class QuizQuestionsDataFields {
    /**
     * Fields are protected, so subclasses and classes in this package can read and write them
     * without going through the setters.
     */
    protected String id;
    protected String questionID;
    protected String question;
    protected String relatedInfo;
    protected String sequence;
    protected String level;
    protected String questionImage;
    protected String answerImage;
    /**
     * Text, not a number: any arithmetic needs a parse, and Integer.parseInt on the default "0"
     * gives 0.
     */
    protected String points;
    protected String correctAnswerID;
    /**
     * Stored as free text like the other fields; no set of allowed values is enforced here.
     */
    protected String isLastQuestion;
    protected String timeTaken;
    protected String givenAnswerID;
    protected String userPoints;
    protected String isAttempt;
    /**
     * Three fields in one declaration; each still has its own getter and setter below.
     */
    protected String rightAnswerLingo, wrongAnswerLingo, timeOverLingo;
    /**
     * A second, independent set with the same names plus a 1 suffix; setting one set never changes
     * the other.
     */
    protected String rightAnswerLingo1, wrongAnswerLingo1, timeOverLingo1;
    protected String quizId;
    protected String sessionId;
    protected String isDeliver;

    /**
     * Only points and userPoints start as "0"; the other twenty-two start empty, so a numeric
     * parse of those two before any setter runs gives 0 rather than a NumberFormatException from
     * an empty string.
     */
    public QuizQuestionsDataFields() {
        this.id = "";
        this.questionID = "";
        this.question = "";
        this.relatedInfo = "";
        this.sequence = "";
        this.level = "";
        this.questionImage = "";
        this.answerImage = "";
        this.points = "0";
        this.correctAnswerID = "";
        this.isLastQuestion = "";
        this.timeTaken = "";
        this.givenAnswerID = "";
        this.userPoints = "0";
        this.isAttempt = "";
        this.rightAnswerLingo = "";
        this.wrongAnswerLingo = "";
        this.timeOverLingo = "";
        this.rightAnswerLingo1 = "";
        this.wrongAnswerLingo1 = "";
        this.timeOverLingo1 = "";
        this.quizId = "";
        this.sessionId = "";
        this.isDeliver = "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRelatedInfo() {
        return relatedInfo;
    }

    public void setRelatedInfo(String relatedInfo) {
        this.relatedInfo = relatedInfo;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Replaces the "0" default with any text, including null or non-numeric values, since no check
     * is made.
     */
    public void setPoints(String points) {
        this.points = points;
    }

    public String getCorrectAnswerID() {
        return correctAnswerID;
    }

    public void setCorrectAnswerID(String correctAnswerID) {
        this.correctAnswerID = correctAnswerID;
    }

    public String getIsLastQuestion() {
        return isLastQuestion;
    }

    public void setIsLastQuestion(String isLastQuestion) {
        this.isLastQuestion = isLastQuestion;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    /**
     * Kept as text with no unit or format imposed here.
     */
    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getGivenAnswerID() {
        return givenAnswerID;
    }

    public void setGivenAnswerID(String givenAnswerID) {
        this.givenAnswerID = givenAnswerID;
    }

    public String getUserPoints() {
        return userPoints;
    }

    /**
     * Like setPoints, accepts any string, so the "0" default holds only until the first call.
     */
    public void setUserPoints(String userPoints) {
        this.userPoints = userPoints;
    }

    public String getIsAttempt() {
        return isAttempt;
    }

    public void setIsAttempt(String isAttempt) {
        this.isAttempt = isAttempt;
    }

    public String getRightAnswerLingo() {
        return rightAnswerLingo;
    }

    public void setRightAnswerLingo(String rightAnswerLingo) {
        this.rightAnswerLingo = rightAnswerLingo;
    }

    public String getWrongAnswerLingo() {
        return wrongAnswerLingo;
    }

    public void setWrongAnswerLingo(String wrongAnswerLingo) {
        this.wrongAnswerLingo = wrongAnswerLingo;
    }

    public String getTimeOverLingo() {
        return timeOverLingo;
    }

    public void setTimeOverLingo(String timeOverLingo) {
        this.timeOverLingo = timeOverLingo;
    }

    public String getRightAnswerLingo1() {
        return rightAnswerLingo1;
    }

    public void setRightAnswerLingo1(String rightAnswerLingo1) {
        this.rightAnswerLingo1 = rightAnswerLingo1;
    }

    public String getWrongAnswerLingo1() {
        return wrongAnswerLingo1;
    }

    public void setWrongAnswerLingo1(String wrongAnswerLingo1) {
        this.wrongAnswerLingo1 = wrongAnswerLingo1;
    }

    public String getTimeOverLingo1() {
        return timeOverLingo1;
    }

    /**
     * Writes only the 1-suffixed field; timeOverLingo stays as it was.
     */
    public void setTimeOverLingo1(String timeOverLingo1) {
        this.timeOverLingo1 = timeOverLingo1;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIsDeliver() {
        return isDeliver;
    }

    /**
     * Last of the pairs; as with every setter here, the stored value is returned as is by
     * getIsDeliver.
     */
    public void setIsDeliver(String isDeliver) {
        this.isDeliver = isDeliver;
    }
}
