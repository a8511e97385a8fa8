/*
 * Declares an empty activity class with no fields or methods.
 */
package in.tml.and.bollynews.activities;

public class BollyRewardsActivity {
}
