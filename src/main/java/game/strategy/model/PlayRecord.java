/*
 * A serializable record of one graded play, so that lists of them can travel in an Intent extra as
 * the play log. result and correct start empty and are filled in after grading. recordKey joins
 * dealer, both cards and the play with dashes, such as 10-10-6-Stand, so the same hand with the
 * same play always gives the same key.
 */
package game.strategy.model;

import java.io.Serializable;

/**
 * One graded play of the practice table: the dealer's card, the player's two cards (an ace is
 * 11), the play chosen, its result ("Correct" or "Incorrect") and the play the chart gives.
 */
public class PlayRecord implements Serializable {
    public int dealer;
    public int playerOne;
    public int playerTwo;
    public String play;
    public String result = "";
    public String correct = "";

    public PlayRecord(int dealer, int playerOne, int playerTwo, String play) {
        this.dealer = dealer;
        this.playerOne = playerOne;
        this.playerTwo = playerTwo;
        this.play = play;
    }

    public String recordKey() {
        return dealer + "-" + playerOne + "-" + playerTwo + "-" + play;
    }
}
