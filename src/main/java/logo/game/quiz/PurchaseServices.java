/*
 * Platform hooks, each starting one purchase flow: an unlock and six numbered purchases.
 */
package logo.game.quiz;

public interface PurchaseServices
{
    void initiatePurchaseUnlock();

    void initiatePurchase1();

    void initiatePurchase2();

    void initiatePurchase3();

    void initiatePurchase4();

    void initiatePurchase5();

    void initiatePurchase6();
}
