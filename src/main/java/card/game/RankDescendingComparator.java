/*
 * A raw, untyped Comparator, so the compiler does not check that the elements are Cards.
 */
package card.game;

import java.util.Comparator;

/**
 * Orders cards by rank, highest first, and returns 0 for equal ranks. Non-Card arguments throw
 * ClassCastException.
 */
public final class RankDescendingComparator
        implements Comparator {

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        Card paramObject1Card = (Card) paramObject1;
        Card paramObject2Card = (Card) paramObject2;
        // Ranks 14 and 2 give -1, so the 14 sorts first; swapped, they give 1.
        if (paramObject1Card.getRank() > paramObject2Card.getRank()) {
            return -1;
        }
        // Equal ranks compare as 0 whatever the suit, so a stable sort such as Collections.sort
        // keeps those cards in their earlier order.
        if (paramObject1Card.getRank() == paramObject2Card.getRank()) {
            return 0;
        }
        return 1;
    }
}
