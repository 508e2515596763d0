// Gives access to the activity's BillingManager.
package logo.game.quiz.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
