package in.tml.and.bollynews.data;

/**
 * A Konnect question: the same true/false question as ChakDe's.
 */
public class KonnectQuizQuestionsDataFields extends ChakDeQuizQuestionsDataFields {
}
