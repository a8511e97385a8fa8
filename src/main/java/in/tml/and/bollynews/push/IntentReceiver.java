/*
 * An empty public class in the push package, with no fields or methods.
 */
package in.tml.and.bollynews.push;

public class IntentReceiver {
}
