/*
 * Pins single cells of the BasicStrategy charts under each rule, and the lookup that reads them.
 * The rules helper passes its arguments straight to the constructor. From the assertions, decks 0
 * and 1 mean one and two decks, and surrender 0, 1 and 2 mean late, none and early. Most checks
 * compare a copy with one rule changed against BASE.
 */
package game.strategy.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BasicStrategyTest {
    // Six decks, H17, double any, DAS, late surrender, peek.
    private static BasicStrategy rules(int decks, boolean h17, int doubles, boolean das, int surrender, boolean peek) {
        return new BasicStrategy(decks, h17, doubles, das, surrender, peek);
    }

    private static final BasicStrategy BASE = rules(5, true, 0, true, 0, true);

    @Test
    public void tablesHaveTheSizesAndWordsTheChartPaints() {
        // Hard rows are totals 5 to 18 and over, so row = total - 5 (16 is row 11). Columns are
        // dealer 2 to ace, so column = card - 2, with ten at 8 and ace at 9. Soft rows A,2 to A,9
        // and pair rows 2,2 to A,A also use other card - 2, with T,T at 8.
        assertEquals(14, BASE.getHardTotals().length);
        assertEquals(8, BASE.softTotals.length);
        assertEquals(10, BASE.pairTotals.length);
        assertEquals(10, BASE.pairTotals[9].length);
        // A slash pairs the preferred play with the one used when that play isn't allowed.
        assertEquals("Double/Hit", BASE.hardTotals[6][9]);        // 11 v A
        assertEquals("Double/Stand", BASE.softTotals[5][0]);      // A,7 v 2
        assertEquals("Surrender/Hit", BASE.hardTotals[11][8]);    // 16 v T
        assertEquals("Surrender/Split", BASE.pairTotals[6][9]);   // 8,8 v A
        assertEquals("Stand", BASE.hardTotals[13][9]);            // 18+ v A
    }

    @Test
    public void eachRuleChangesItsCells() {
        BasicStrategy s17 = rules(5, false, 0, true, 0, true);
        assertEquals("Hit", s17.hardTotals[6][9]);
        assertEquals("Stand", s17.softTotals[5][0]);
        assertEquals("Split", s17.pairTotals[6][9]);

        // Deck count changes only a few hard doubles: 9 v 2 doubles with two decks and 8 v 6 with
        // one, while BASE hits 8 v 6.
        assertEquals("Double/Hit", rules(1, true, 0, true, 0, true).hardTotals[4][0]);  // 9 v 2, two decks
        assertEquals("Double/Hit", rules(0, true, 0, true, 0, true).hardTotals[3][4]);  // 8 v 6, one deck
        assertEquals("Hit", BASE.hardTotals[3][4]);

        // Doubles 1 still doubles 9 v 3 but hits A,4 v 5 and stands on A,7 v 2. Doubles 2 also
        // hits 9 v 3, yet still doubles 5,5 v 2.
        BasicStrategy d9 = rules(5, true, 1, true, 0, true);
        assertEquals("Hit", d9.softTotals[2][3]);
        assertEquals("Stand", d9.softTotals[5][0]);
        assertEquals("Double/Hit", d9.hardTotals[4][1]);
        BasicStrategy d10 = rules(5, true, 2, true, 0, true);
        assertEquals("Hit", d10.hardTotals[4][1]);
        assertEquals("Double/Hit", d10.pairTotals[3][0]);           // 5,5 is a hard 10

        // Without double after split, 2,2 v 2 and 4,4 v 5 hit instead of splitting.
        BasicStrategy noDas = rules(5, true, 0, false, 0, true);
        assertEquals("Hit", noDas.pairTotals[0][0]);
        assertEquals("Hit", noDas.pairTotals[2][3]);
        assertEquals("Split", BASE.pairTotals[2][3]);

        // Surrender 1 strips the surrender from 16 v T and 8,8 v A; surrender 2 adds it to 14 v T
        // and 17 v A.
        BasicStrategy none = rules(5, true, 0, true, 1, true);
        assertEquals("Hit", none.hardTotals[11][8]);
        assertEquals("Split", none.pairTotals[6][9]);
        BasicStrategy early = rules(5, true, 0, true, 2, true);
        assertEquals("Surrender/Hit", early.hardTotals[9][8]);      // 14 v T
        assertEquals("Surrender/Stand", early.hardTotals[12][9]);

        // Without the peek, 11 v T hits, and A,A splits against a ten but hits against an ace.
        BasicStrategy noPeek = rules(5, true, 0, true, 0, false);
        assertEquals("Hit", noPeek.hardTotals[6][8]);
        assertEquals("Surrender/Hit", noPeek.pairTotals[6][9]);
        assertEquals("Split", noPeek.pairTotals[9][8]);
        assertEquals("Hit", noPeek.pairTotals[9][9]);
    }

    @Test
    public void oneAndTwoDecksFollowTheirOwnStrategy() {
        BasicStrategy one = rules(0, false, 0, true, 0, true);
        assertEquals("Double/Hit", one.softTotals[0][2]);            // A,2 v 4
        assertEquals("Double/Hit", one.softTotals[1][2]);            // A,3 v 4
        assertEquals("Stand", one.softTotals[5][9]);                 // A,7 v A
        assertEquals("Hit", one.hardTotals[11][7]);                  // 16 v 9
        assertEquals("Surrender/Stand", one.pairTotals[5][8]);       // 7,7 v T
        for (int[] cell : new int[][]{{1, 6}, {2, 2}, {4, 5}, {5, 6}}) {  // 3,3 v 8, 4,4 v 4, 6,6 v 7, 7,7 v 8
            assertEquals("Split", one.pairTotals[cell[0]][cell[1]]);
            // All four pairs fall back to hitting once double after split is off.
            assertEquals("Hit", rules(0, false, 0, false, 0, true).pairTotals[cell[0]][cell[1]]);
        }
        BasicStrategy oneNoDas = rules(0, false, 0, false, 0, true);
        assertEquals("Split", oneNoDas.pairTotals[0][1]);            // 2,2 v 3
        assertEquals("Double/Hit", oneNoDas.pairTotals[2][4]);       // 4,4 v 6
        // With one deck and H17, A,7 v 2 stands where BASE has Double/Stand, and A,7 v A hits
        // where the S17 deck stands.
        BasicStrategy oneH17 = rules(0, true, 0, true, 0, true);
        assertEquals("Stand", oneH17.softTotals[5][0]);              // A,7 v 2
        assertEquals("Hit", oneH17.softTotals[5][9]);
        assertEquals("Split", oneH17.pairTotals[6][9]);              // 8,8 v A
        assertEquals("Split", rules(1, true, 0, true, 0, true).pairTotals[4][5]);    // 6,6 v 7, two decks
        assertEquals("Split", rules(1, true, 0, false, 0, true).pairTotals[4][0]);   // 6,6 v 2
    }

    @Test
    public void lookupPlayReadsTheTables() {
        // lookupPlay takes the total, then the dealer card with the ace as 11, then the soft and
        // pair flags; A,A comes in as 22.
        assertEquals("Surrender/Hit", BASE.lookupPlay(16, 10, false, false));
        assertEquals("Stand", BASE.lookupPlay(19, 11, false, false));
        assertEquals("Double/Hit", BASE.lookupPlay(17, 4, true, false));   // A,6 v 4
        assertEquals("Split", BASE.lookupPlay(22, 11, false, true));        // A,A
        assertEquals("Stand", BASE.lookupPlay(20, 6, false, true));         // T,T
        assertEquals("Double/Hit", BASE.lookupPlay(10, 5, false, true));    // 5,5
    }
}
