/*
 * Checks Card's lookups and scoring: rank name from index mod 13, suit from index div 13, value 10
 * for cards 9 and 51, and an ace worth 11 until aceValue is set to 1.
 */
package game.cards.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardTest {
    @Test
    public void valuesFollowTheRank() {
        assertEquals("2", Card.rankNames[new Card(27).index % 13]);
        assertEquals("Clubs", Card.suitNames[new Card(27).index / 13]);
        assertEquals(2, new Card(27).getValue());
        assertEquals(10, new Card(9).getValue());
        assertEquals(10, new Card(51).getValue());
        Card ace = new Card(13);
        assertEquals(11, ace.getValue());
        ace.aceValue = 1;
        assertEquals(1, ace.getValue());
    }
}
