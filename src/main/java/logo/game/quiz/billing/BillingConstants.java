// Product ids of the in-app products sold in the game's store.
package logo.game.quiz.billing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BillingConstants {
    public static final List<String> sku_list = Collections.unmodifiableList(Arrays.asList(
            "logo.game.quiz.200coins", "logo.game.quiz.800coins", "logo.game.quiz.4000coins",
            "logo.game.quiz.10000coins", "logo.game.quiz.20000coins", "logo.game.quiz.50000coins",
            "logo.game.quiz.removeads"));

    private BillingConstants() {}
}
