/*
 * Holds one true/false quiz question with the user's answer to it, every field as a string.
 * ChakDeDBAdapter copies instances to and from rows of its table, and the Konnect question type
 * reuses the same fields.
 */
package in.tml.and.bollynews.data;

public class ChakDeQuizQuestionsDataFields {

	protected String questionid;
	protected String question;
	protected String relatedInfo;
	protected String sequence;
	protected String level;
	protected String questionImage;
	protected String answerImage;
	protected String points;
	protected String answer;
	protected String quizId;
	/**
	 * Delivery flag kept as text. ChakDeDBAdapter treats rows holding the string "false" as the
	 * questions of the last fetch.
	 */
	protected String isDeliver;
	protected String givenAnswer;
	protected String isAttempt;
	protected String timeTaken;
	/**
	 * Session of the answer; the adapters write it together with the other answer fields in one
	 * update.
	 */
	protected String sessionId;

	/**
	 * Every field starts as an empty string rather than null, so an object built here can be
	 * stored before all values are set. The exception is points, which starts at "0".
	 */
	public ChakDeQuizQuestionsDataFields() {
		questionid = "";
		question = "";
		relatedInfo = "";
		sequence = "";
		level = "";
		questionImage = "";
		answerImage = "";
		points = "0";
		answer = "";
		quizId = "";
		isDeliver = "";
		givenAnswer = "";
		isAttempt = "";
		timeTaken = "";
		sessionId = "";
	}

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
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

	public void setPoints(String points) {
		this.points = points;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuizId() {
		return quizId;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}

	public String getIsDeliver() {
		return isDeliver;
	}

	public void setIsDeliver(String isDeliver) {
		this.isDeliver = isDeliver;
	}

	public String getGivenAnswer() {
		return givenAnswer;
	}

	public void setGivenAnswer(String givenAnswer) {
		this.givenAnswer = givenAnswer;
	}

	public String getIsAttempt() {
		return isAttempt;
	}

	public void setIsAttempt(String isAttempt) {
		this.isAttempt = isAttempt;
	}

	public String getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(String timeTaken) {
		this.timeTaken = timeTaken;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
