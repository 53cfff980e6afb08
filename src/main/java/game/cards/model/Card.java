/*
 * A card is an index from 0 to 51 plus an image id that the caller sets. getValue derives the
 * blackjack value from the rank: 2 to 10 at face value, 10 for jack to king, and aceValue for an
 * ace.
 */
package game.cards.model;

/**
 * One of the 52 cards of a deck: rank index % 13 (ace to king), suit index / 13.
 */
public class Card {
    public static String[] rankNames = {"Ace", "2", "3", "4", "5", "6", "7", "8", "9", "10", "Jack", "Queen", "King"};
    public static String[] suitNames = {"Spades", "Hearts", "Clubs", "Diamonds"};

    public int index;
    public int imageResId;
    // What an ace counts: 11, or 1 once lowered.
    public int aceValue = 11;

    public Card(int index) {
        this.index = index;
    }

    public int getValue() {
        int rank = index % 13;
        // Index 12 is rank 12, a king, so min(13, 10) gives 10. Index 13 is rank 0, the ace of the
        // second suit, which returns aceValue.
        return rank == 0 ? aceValue : Math.min(rank + 1, 10);
    }
}
