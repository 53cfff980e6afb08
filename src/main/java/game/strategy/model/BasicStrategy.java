/*
 * Starts from three character charts for one fixed rule set, patches single cells for each rule
 * that differs, then expands every character into a play string in the public arrays. The patch
 * blocks run in a fixed order and later ones overwrite earlier ones, so one deck (numDecks 0)
 * first takes the changes for one or two decks and then its own. lookupPlay maps a two-card total
 * and the dealer's card to a row and column of those arrays.
 */
package game.strategy.model;

/**
 * Basic strategy for the table rules it is given. Rows of hardTotals are hard 5 to hard 17 and
 * "18+", rows of softTotals A,2 to A,9, rows of pairTotals 2,2 to 9,9, T,T and A,A; the ten
 * columns are the dealer's 2 to 9, ten and ace. A cell is Hit, Stand, Split, Double/Hit,
 * Double/Stand, Surrender/Hit, Surrender/Stand or Surrender/Split: double (or surrender) where
 * the rules allow it, else the play after the slash.
 */
public class BasicStrategy {
    public String[][] hardTotals = new String[14][10];
    public String[][] softTotals = new String[8][10];
    public String[][] pairTotals = new String[10][10];

    // Four to eight decks, dealer hits soft 17, double any two cards, double after split, late
    // surrender, dealer peeks. H Hit, S Stand, P Split, D Double/Hit, T Double/Stand,
    // R Surrender/Hit, Q Surrender/Stand, X Surrender/Split.
    private static final String[] HARD = {
            "HHHHHHHHHH", "HHHHHHHHHH", "HHHHHHHHHH", "HHHHHHHHHH", "HDDDDHHHHH",
            "DDDDDDDDHH", "DDDDDDDDDD", "HHSSSHHHHH", "SSSSSHHHHH", "SSSSSHHHHH",
            "SSSSSHHHRR", "SSSSSHHRRR", "SSSSSSSSSQ", "SSSSSSSSSS"};
    private static final String[] SOFT = {
            "HHHDDHHHHH", "HHHDDHHHHH", "HHDDDHHHHH", "HHDDDHHHHH", "HDDDDHHHHH",
            "TTTTTSSHHH", "SSSSTSSSSS", "SSSSSSSSSS"};
    private static final String[] PAIR = {
            "PPPPPPHHHH", "PPPPPPHHHH", "HHHPPHHHHH", "DDDDDDDDHH", "PPPPPHHHHH",
            "PPPPPPHHHH", "PPPPPPPPPX", "PPPPPSPPSS", "SSSSSSSSSS", "PPPPPPPPPP"};

    /**
     * @param numDecks      decks less one (0 is one deck)
     * @param hitsSoft17    the dealer hits soft 17
     * @param doubles       0 any two cards, 1 only 9 to 11, 2 only 10 and 11
     * @param das           double after split
     * @param surrender     0 late, 1 none, 2 early
     * @param peek          the dealer peeks for blackjack
     */
    public BasicStrategy(int numDecks, boolean hitsSoft17, int doubles, boolean das, int surrender,
                         boolean peek) {
        // grid copies each row into a new char array, so the patches below never change the static
        // tables that every instance starts from.
        char[][] hard = grid(HARD);
        char[][] soft = grid(SOFT);
        char[][] pair = grid(PAIR);
        // These cells change when the dealer stands on soft 17. For example, hard[6][9] is hard 11
        // against an ace, turned from D to H, and pair[6][9] is 8,8 against an ace, turned from X
        // to P.
        if (!hitsSoft17) {
            hard[6][9] = 'H';
            hard[10][9] = 'H';
            hard[12][9] = 'S';
            soft[5][0] = 'S';
            soft[6][4] = 'S';
            pair[6][9] = 'P';
        }
        // Without double after split, 2,2 and 3,3 stop splitting against 2 and 3, 4,4 stops
        // splitting against 5 and 6, and 6,6 stops splitting against 2.
        if (!das) {
            pair[0][0] = pair[0][1] = pair[1][0] = pair[1][1] = 'H';
            pair[2][3] = pair[2][4] = 'H';
            pair[4][0] = 'H';
        }
        // With one or two decks (0 or 1), hard 9 doubles against 2, hard 11 doubles against an ace
        // and hard 16 hits against 9. These overwrite the soft-17 patch for hard[6][9] and the
        // no-double-after-split patch for pair[4][0].
        if (numDecks <= 1) {
            hard[4][0] = 'D';
            hard[6][9] = 'D';
            hard[11][7] = 'H';
            // 6,6 splits against 2 to 7 with double after split, 2 to 6 without.
            pair[4][0] = 'P';
            pair[4][5] = das ? 'P' : 'H';
        }
        // One deck only. This block runs last among the deck patches, so soft[5][0] (A,7 against
        // 2) and pair[6][9] (8,8 against an ace) are set again whatever the soft-17 block chose.
        if (numDecks == 0) {
            hard[3][3] = 'D';
            hard[3][4] = 'D';
            soft[0][2] = soft[1][2] = 'D';
            soft[4][0] = 'D';
            soft[5][0] = 'S';
            soft[5][9] = hitsSoft17 ? 'H' : 'S';
            soft[6][4] = 'T';
            pair[0][1] = 'P';
            pair[5][8] = 'Q';
            pair[5][9] = hitsSoft17 ? 'R' : 'H';
            pair[6][9] = 'P';
            // With double after split, more pairs split: 3,3 against 8, 4,4 against 4 and 7,7
            // against 8. Without it, 4,4 against 5 and 6 doubles as the hard 8 it is.
            if (das) {
                pair[1][6] = pair[2][2] = pair[5][6] = 'P';
            } else {
                pair[2][3] = pair[2][4] = 'D';
            }
        }
        // Early surrender (2) adds surrender against an ace for hard 5 to 7 and 12 to 17, and
        // against a ten for hard 14 to 16. It also marks 3,3, 6,6 and 7,7 against an ace, 7,7
        // against a ten, and 8,8 against a ten and an ace.
        if (surrender == 2) {
            for (int row : new int[]{0, 1, 2, 7, 8, 9, 10, 11}) {
                hard[row][9] = 'R';
            }
            hard[12][9] = 'Q';
            hard[9][8] = hard[10][8] = hard[11][8] = 'R';
            pair[1][9] = pair[4][9] = pair[5][9] = 'R';
            pair[5][8] = 'R';
            pair[6][8] = pair[6][9] = 'X';
        }
        if (!peek) {
            // No hole card: no doubling or splitting against a ten or an ace, but A,A still
            // splits against a ten.
            for (char[][] chart : new char[][][]{hard, soft, pair}) {
                for (char[] row : chart) {
                    for (int col = 8; col < 10; col++) {
                        // Columns 8 and 9 are the dealer's ten and ace. D and P become H, T
                        // becomes S, and X keeps only its surrender as R.
                        row[col] = row[col] == 'D' || row[col] == 'P' ? 'H'
                                : row[col] == 'T' ? 'S' : row[col] == 'X' ? 'R' : row[col];
                    }
                }
            }
            // This is set after the loop because the loop has just turned A,A's P against a ten
            // into H.
            pair[9][8] = 'P';
        }
        // Hard row r is total 5 + r, so the doubling limits see totals 9, 10 and 11 at rows 4 to
        // 6.
        fill(hardTotals, hard, 5, 1, doubles, surrender);
        // A soft total is never one of the hard totals that the restricted doubles allow.
        fill(softTotals, soft, 0, 0, doubles, surrender);
        // Pair row r is total 4 + 2r, so 2,2 is 4, T,T is 20 and A,A's row comes out as 22. With
        // restricted doubles, only 5,5 (total 10) keeps its D; 4,4 (total 8) falls back to Hit.
        fill(pairTotals, pair, 4, 2, doubles, surrender);
    }

    public String[][] getHardTotals() {
        return hardTotals;
    }

    /**
     * The play for a two-card hand: total is the hand's sum (an ace counts 11, so A,A is 22 and a
     * soft hand is 13 to 20) and dealerUp 2 to 11, where 11 is the ace.
     */
    public String lookupPlay(int total, int dealerUp, boolean soft, boolean pair) {
        // An ace passed as 11 gives column 9 and a ten gives column 8. Values outside 2 to 11 go
        // out of range and throw.
        int col = dealerUp - 2;
        if (pair) {
            // A,A is total 22 and reads row 9. Other pairs read row total / 2 - 2, so 8,8 = 16
            // reads row 6.
            return pairTotals[total == 22 ? 9 : total / 2 - 2][col];
        }
        if (soft) {
            // Soft 13 (A,2) is row 0, and totals above 20 are clamped to A,9's row.
            return softTotals[Math.min(total, 20) - 13][col];
        }
        // The total is clamped to rows 0 to 13: below 5 reads hard 5's row, 18 and up read the
        // last row, and 16 reads row 11.
        return hardTotals[Math.max(Math.min(total, 18), 5) - 5][col];
    }

    private static char[][] grid(String[] rows) {
        char[][] grid = new char[rows.length][];
        for (int row = 0; row < rows.length; row++) {
            grid[row] = rows[row].toCharArray();
        }
        return grid;
    }

    // Row r holds the hand total first + r * step.
    private static void fill(String[][] target, char[][] grid, int first, int step, int doubles,
                             int surrender) {
        for (int row = 0; row < grid.length; row++) {
            int total = first + row * step;
            for (int col = 0; col < 10; col++) {
                target[row][col] = word(grid[row][col], total, doubles, surrender);
            }
        }
    }

    private static String word(char cell, int total, int doubles, int surrender) {
        // Because && binds tighter than ||, the 9 to 11 or 10 to 11 range applies only when
        // doubles isn't 0. For example, hard 9 under doubles 2 turns D into Hit.
        boolean canDouble = doubles == 0 || total >= (doubles == 1 ? 9 : 10) && total <= 11;
        // Only surrender 1 (none) removes surrender here. Late and early surrender both keep it,
        // and the extra early cells were already patched in.
        boolean canSurrender = surrender != 1;
        switch (cell) {
            case 'S':
                return "Stand";
            case 'P':
                return "Split";
            case 'D':
                return canDouble ? "Double/Hit" : "Hit";
            case 'T':
                return canDouble ? "Double/Stand" : "Stand";
            case 'R':
                return canSurrender ? "Surrender/Hit" : "Hit";
            case 'Q':
                return canSurrender ? "Surrender/Stand" : "Stand";
            case 'X':
                return canSurrender ? "Surrender/Split" : "Split";
            // 'H', and any other character, gives Hit.
            default:
                return "Hit";
        }
    }
}
