package logo.game.quiz;

public class Constants {
    // coins that one bought letter costs
    public final int letterPrice = 50;
    // coins added the first time a logo is solved
    public final int solveCoins = 10;
}
