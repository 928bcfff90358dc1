/*
 * Orders cards by suit code ascending, then within one suit by rank descending, so a sorted hand
 * groups each suit together with its highest rank first.
 */
package card.game;

import java.util.Comparator;

public final class GroupRankComparator
        implements Comparator {

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        Card paramObject1Card = (Card) paramObject1;
        Card paramObject2Card = (Card) paramObject2;
        int i = Card.suitCode(paramObject1Card);
        int j = Card.suitCode(paramObject2Card);
        if (i > j) {
            return 1;
        }
        // Reached only when the first suit code is not greater, so this is true only for equal
        // suits; for example, ranks 12 and 5 in one suit give -1, putting the 12 first.
        if (Card.suitCode(paramObject1Card) >= Card.suitCode(paramObject2Card)) {
            if (paramObject1Card.getRank() > paramObject2Card.getRank()) {
                return -1;
            }
            if (paramObject1Card.getRank() >= paramObject2Card.getRank()) {
                return 0;
            }
            return 1;
        }
        return -1;
    }
}
