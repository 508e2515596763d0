package logo.game.quiz;

public class Constants {
}
