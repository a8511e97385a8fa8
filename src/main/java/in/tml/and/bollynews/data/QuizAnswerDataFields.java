/*
 * One option of an FFF question: the question it belongs to, its own id, its text and a text flag
 * for whether it is the right one. DBAdapter writes these to its answers table and reads them
 * back.
 */
package in.tml.and.bollynews.data;

public class QuizAnswerDataFields {

	protected String questionID;
	protected String answerID;
	protected String answerText;
	protected String isAnswer;

	public QuizAnswerDataFields() {
		questionID = "";
		answerID = "";
		answerText = "";
		isAnswer = "";
	}

	public String getQuestionID() {
		return questionID;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public String getAnswerID() {
		return answerID;
	}

	public void setAnswerID(String answerID) {
		this.answerID = answerID;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getIsAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(String isAnswer) {
		this.isAnswer = isAnswer;
	}
}
