/*
 * Plain holder of four package-visible string fields, with no behavior.
 */
package logo.game.quiz;

public class QuizEntry
{
    String filename, country, clue, repeating;
}
