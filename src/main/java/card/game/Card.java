/*
 * Holds each playing card as an Android image view with a suit letter and a rank, plus the static
 * meld logic for hands of up to thirteen cards. loadFromKey fills a card from a key such as
 * "k-14", promotes some cards by the top-trumps preference and shows the matching drawable. The
 * meld tests classify a group of three or four and reorder the list passed in, and describeMeld
 * turns the result into a key such as "3-8" that Playing.compareMeldKeys compares. analyzeHand and
 * extractMelds apply these to whole hands, and findHintIndices uses both to pick the cards to
 * suggest. Every sortBySuit call overwrites the static suitOrder that suitCode reads.
 */
package card.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galsarix.hazarilite.Playing;
import com.galsarix.hazarilite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import utility.MyPreferance;

/**
 * One card view: loadFromKey sets its fields and face, showBack swaps in the back image, and the
 * static helpers below take and often reorder ArrayLists of these cards.
 */
@SuppressLint("AppCompatCustomView")
public class Card extends ImageView implements Comparable<Card> {

  /**
   * Shared by all cards; the first Card constructed stores its Context here, so every later card
   * refers to that same Playing.
   */
  public static Playing game;

 /**
  * Four suit letters written only by sortBySuit and read by suitCode; every entry is null until
  * the first sortBySuit call, and each later call replaces the whole array.
  */
 public static String[] suitOrder=new String[4];

    /**
     * Drawable for the key at the same index in cardKeys, so both arrays must keep the same order
     * and the same length of 52.
     */
    public static int[] cardImages = {R.drawable.k14, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5, R.drawable.k6, R.drawable.k7, R.drawable.k8, R.drawable.k9, R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13, R.drawable.l14, R.drawable.l2, R.drawable.l3, R.drawable.l4, R.drawable.l5, R.drawable.l6, R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10, R.drawable.l11, R.drawable.l12, R.drawable.l13, R.drawable.f14, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.c14, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10, R.drawable.c11, R.drawable.c12, R.drawable.c13};
    /**
     * Keys in the suit-rank form that getKey builds, thirteen per suit with the ace written as 14.
     * No key uses suit j or ranks 0 and 1, so cards with those values have no image here.
     */
    public static String[] cardKeys = {"k-14", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9", "k-10", "k-11", "k-12", "k-13", "l-14", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8", "l-9", "l-10", "l-11", "l-12", "l-13", "f-14", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8", "f-9", "f-10", "f-11", "f-12", "f-13", "c-14", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13"};

    /**
     * Returns the suit's one-based position in suitOrder, or 5 when the suit is not listed there.
     * Example: with suitOrder f, k, c, l, a c card gives 3 and a j card gives 5. The result
     * depends on whichever list sortBySuit ordered last.
     */
    public static int suitCode(Card card) {
        int code;
        if (card.getSuit().contentEquals(Card.suitOrder[3])) {
            code = 4;
        } else if (card.getSuit().contentEquals(Card.suitOrder[2])) {
            code = 3;
        } else if (card.getSuit().contentEquals(Card.suitOrder[1])) {
            code = 2;
        } else if (card.getSuit().contentEquals(Card.suitOrder[0])) {
            code = 1;
        } else {
            code = 5;
        }
        return code;
    }
    /**
     * Suit letter; the shown code uses k, l, f and c, and getSuitInt and loadFromKey also handle
     * j.
     */
    public String suit;

    /**
     * Joins suit, rank, tempSuit and tempRank with dashes, e.g. "j-1-k-16" for a j card of rank 1
     * loaded under top-trumps index 1.
     */
    @Override
    public String toString() {
        return suit + "-" + rank + "-" + tempSuit + "-" + tempRank;
    }

    /**
     * Face rank parsed from the key; aces are 14 in cardKeys, and several meld tests let a rank of
     * 0 stand in for a missing rank.
     */
    public int rank;
    /**
     * Suit used after promotion by loadFromKey; every promoted card gets k here.
     */
    public String tempSuit;
    /**
     * Rank after promotion; promoted cards get 15 to 18, above the 14 used for aces.
     */
    public int tempRank;

    /**
     * Stores the Context in the static game only when none is stored yet; the cast throws
     * ClassCastException when that first Context is not a Playing.
     */
    public Card(Context context) {
        super(context);
        if (game == null) {
            this.game = (Playing) context;
        }
    }


    public String getTempSuit() {
        return tempSuit;
    }

    /**
     * Same numbering as getSuitInt, but read from tempSuit and without the j case, so a j value
     * gives -1.
     */
    public int getTempSuitInt() {
        if (tempSuit.contentEquals("k")) {
            return 3;
        } else if (tempSuit.contentEquals("l")) {
            return 2;
        } else if (tempSuit.contentEquals("f")) {
            return 1;
        } else if (tempSuit.contentEquals("c")) {
            return 0;
        }
        return -1;
    }

    public void setTempSuit(String tempSuit) {
        this.tempSuit = tempSuit;
    }

    public int getTempRank() {
        return tempRank;
    }

    /**
     * Keeps the old tempRank when the new value equals rank, so an unpromoted card keeps whatever
     * tempRank it had, which is 0 on a new card. Example: a new card loaded from "l-9" under index
     * 0 keeps tempRank 0 and getTempKey returns "l-0".
     */
    public void setTempRank(int tempRank) {
        if (getRank() != tempRank) {
            this.tempRank = tempRank;
        }
    }

    /**
     * Same suit-rank text as getKey, built from the fields directly.
     */
    public String getCardsParam() {
        return suit + "-" + rank;
    }


    public String getSuit() {
        return suit;
    }

    /**
     * Numbers the suits k=3, l=2, f=1, c=0 and j=4; any other value gives -1. compareTo and the
     * same-suit checks in isStraightFlush and arrangeHand compare these numbers.
     */
    public int getSuitInt() {
        if (suit.contentEquals("k")) {
            return 3;
        } else if (suit.contentEquals("l")) {
            return 2;
        } else if (suit.contentEquals("f")) {
            return 1;
        } else if (suit.contentEquals("c")) {
            return 0;
        } else if (suit.contentEquals("j")) {
            return 4;
        }
        return -1;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Fills this card from a key such as "f-12": suit f, rank 12. A key without a dash throws
     * ArrayIndexOutOfBoundsException and a non-numeric rank throws NumberFormatException. The card
     * ends hidden with full alpha, its face image and its size, so callers must make it visible
     * themselves.
     */
    public void loadFromKey(String str) {
        String[] arr = str.split("-");
        setSuit(arr[0]);
        setRank(Integer.valueOf(arr[1]));
        int suits = getSuitInt();
        int ranks = getRank();
        // The top-trumps index decides which cards are promoted: a promoted card gets tempSuit k
        // and a tempRank above 14, while other cards take tempSuit from suit and, through
        // setTempRank, keep their old tempRank. The preference is read again for each index test.
        if (MyPreferance.getSetTopTrumpsIndex() == 0) {
            setTempSuit(getSuit());
        } else if (MyPreferance.getSetTopTrumpsIndex() == 1) {
            // Index 1: a j card of rank 1 becomes 16 and one of rank 0 becomes 15; any other j
            // card gets rank 0 and no tempSuit assignment.
            if (suits == 4) {
                if (ranks == 1) {
                    ranks = 16;
                    setTempSuit("k");

                } else if (ranks == 0) {
                    ranks = 15;
                    setTempSuit("k");
                } else {
                    ranks = 0;
                }
            } else {
                setTempSuit(getSuit());
            }
        } else if (MyPreferance.getSetTopTrumpsIndex() == 2) {
            // Index 2: j ranks 1 and 0 move up to 17 and 16, and the k 2 takes 15.
            if (suits == 4) {
                if (ranks == 1) {
                    ranks = 17;
                    setTempSuit("k");

                } else if (ranks == 0) {
                    ranks = 16;
                    setTempSuit("k");
                } else {
                    ranks = 0;
                }
            } else if (suits == 3 && ranks == 2) {
                ranks = 15;
                setTempSuit("k");
            } else {
                setTempSuit(getSuit());
            }
        } else if (MyPreferance.getSetTopTrumpsIndex() == 3) {
            // Index 3: j ranks 1 and 0 become 18 and 17, the c 2 becomes 16 and the k 2 becomes
            // 15.
            if (suits == 4) {
                if (ranks == 1) {
                    ranks = 18;
                    setTempSuit("k");

                } else if (ranks == 0) {
                    ranks = 17;
                    setTempSuit("k");
                } else {
                    ranks = 0;
                }
            } else if (suits == 0 && ranks == 2) {
                setTempSuit("k");
                ranks = 16;
            } else if (suits == 3 && ranks == 2) {
                setTempSuit("k");
                ranks = 15;
            } else {
                setTempSuit(getSuit());
            }
        } else if (MyPreferance.getSetTopTrumpsIndex() == 4) {
            // Index 4: every 2 is promoted, ranked k 18, c 17, f 16 and l 15; a 2 of any other
            // suit gets 0 yet still takes tempSuit k.
            if (ranks == 2) {
                setTempSuit("k");
                if (suits == 3) {
                    ranks = 18;
                } else if (suits == 0) {
                    ranks = 17;
                } else if (suits == 1) {
                    ranks = 16;
                } else if (suits == 2) {
                    ranks = 15;
                } else {
                    ranks = 0;
                }
            } else {
                setTempSuit(getSuit());
            }
        } else if (MyPreferance.getSetTopTrumpsIndex() == 5) {
            // Index 5: the k 11 becomes 16 and the f 11 becomes 15.
            if (suits == 3 && ranks == 11) {
                setTempSuit("k");
                ranks = 16;
            } else if (suits == 1 && ranks == 11) {
                setTempSuit("k");
                ranks = 15;
            } else {
                setTempSuit(getSuit());
            }
        } else {
            // Any other index gives tempRank 0 unless rank is 0, and leaves tempSuit unchanged.
            ranks = 0;
        }
        setTempRank(ranks);

        // The card starts hidden; the caller decides when to show it.
        this.setVisibility(View.INVISIBLE);

        this.setAlpha(1.0f);

        // updateImage must come after setSuit and setRank, since it looks the image up through
        // getKey.
        updateImage();
        applyLayoutParams(this);
    }

    public void applyLayoutParams(Card card) {
        // Sizes the card passed in, not necessarily this one, from the DisplayConfig singleton;
        // the width and height are cast to int, dropping any fraction.
        card.setLayoutParams(new FrameLayout.LayoutParams((int) DisplayConfig.getInstance().cardWidth, (int) DisplayConfig.getInstance().cardHeight));
    }

    public String getKey() {
        return getSuit() + "-" + getRank();
    }

    public String getTempKey() {
        return getTempSuit() + "-" + getTempRank();
    }

    public void updateImage() {
        // Finds the key's index in cardKeys by a linear search and uses it in cardImages. A key
        // absent from cardKeys, such as one with suit j or rank 0, makes indexOf return -1 and the
        // array access throw ArrayIndexOutOfBoundsException.
        this.setImageResource(cardImages[Arrays.asList(cardKeys).indexOf(getKey())]);

    }

    public void showBack() {
        // The face comes back only when updateImage runs again.
        this.setImageResource(R.drawable.ivblindcard);
    }


    /**
     * Orders cards by getSuitInt from high to low (j, k, l, f, c, then unknown suits), then by
     * rank from high to low. It returns 0 whenever suit number and rank both match, which
     * findHintIndices uses to find a suggested card's position in a hand.
     */
    @Override
    public int compareTo(Card o) {
        int returnValue = 0;
        if (this.getSuitInt() > o.getSuitInt()) {
            returnValue = -1;
        } else if (this.getSuitInt() < o.getSuitInt()) {
            returnValue = 1;
        } else {
            if (this.getRank() > o.getRank()) {
                returnValue = -1;
            } else if (this.getRank() < o.getRank()) {
                returnValue = 1;
            } else {
                returnValue = 0;
            }
        }
        return returnValue;
    }

    /**
     * Builds a Melds result in one of two modes. With all true, the whole list is classified as
     * one group and reordered in place, one description is added and cards stays empty. With all
     * false, the list is cut into slices of three, one of which may hold four at a position chosen
     * by level; each slice gets one description and the caller's list is not reordered, because
     * each slice is a new list.
     */
    public static Melds analyzeHand(ArrayList<Card> toSolve, boolean all, int level) {
        Melds toReturn = new Melds();
        ArrayList<ArrayList<Card>> places = new ArrayList<ArrayList<Card>>();
        int denominations;
        // Slice count: 13 cards give 4, 9 or 10 give 3, 6 or 7 give 2 and any other size gives 1.
        // Sizes 9 and 6 match hands of 10 and 7 after findHintIndices removes the parked card.
        if (toSolve.size() == 13) {
            denominations = 4;
        } else if (toSolve.size() == 10 || toSolve.size() == 9) {
            denominations = 3;
        } else if (toSolve.size() == 7 || toSolve.size() == 6) {
            denominations = 2;
        } else {
            denominations = 1;
        }

        if (all) {
            // A loop of one pass, so that continue can leave the branch after an ace-low run
            // without reaching reverseFirstThree.
            for (int run = 0; run < 1; run++) {
                // Tests run from type 5 down to type 1, and each one sorts or rotates toSolve even
                // when it fails, so a later test sees the order the earlier ones left. The first
                // test that passes fixes both the type digit and the card order describeMeld
                // reads.
                if (isRankSet(toSolve)) {
                    toReturn.descriptions.add(describeMeld(5, toSolve));
                } else if (isStraightFlush(toSolve)) {
                    toReturn.descriptions.add(describeMeld(4, toSolve));
                    // Ace-low runs are already in A,2,3 order. Other runs are reversed by
                    // reverseFirstThree after being described.
                    if (isAceLowRun(toSolve)) continue;
                    reverseFirstThree(toSolve);
                } else if (isSequence(toSolve)) {
                    toReturn.descriptions.add(describeMeld(3, toSolve));
                    if (isAceLowRun(toSolve)) continue;
                    reverseFirstThree(toSolve);

                } else if (isFlushGroup(toSolve)) {
                    toReturn.descriptions.add(describeMeld(2, toSolve));
                } else if (isNumberGroup(toSolve)) {
                    toReturn.descriptions.add(describeMeld(1, toSolve));
                } else {
                    // No meld: the cards are sorted with RankDescendingComparator before
                    // describeMeld lists each rank.
                    Collections.sort(toSolve, new RankDescendingComparator());
                    toReturn.descriptions.add(describeMeld(0, toSolve));
                }
            }
        } else {
            // One empty list per slice; they are filled from toSolve in its current order, without
            // sorting.
            for (int i = 0; i < denominations; i++) {
                places.add(new ArrayList<Card>());
            }
            // The four-card slice sits at index level: for 13 cards, level 0 gives sizes 4,3,3,3,
            // level 1 gives 3,4,3,3, level 2 gives 3,3,4,3, and level 3 or any other value gives
            // 3,3,3,4. A four-card hand always goes into a single slice.
            if (level == 0) {
                if (toSolve.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }
                } else {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }//4
                    if (denominations > 1) for (int i = 4; i < 7; i++) {
                        places.get(1).add(toSolve.get(i));
                    }//3
                    if (denominations > 2) for (int i = 7; i < 10; i++) {
                        places.get(2).add(toSolve.get(i));
                    }//3
                    if (denominations > 3) for (int i = 10; i < 13; i++) {
                        places.get(3).add(toSolve.get(i));
                    }//3
                }
            } else if (1 == level) {
                if (toSolve.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        places.get(0).add(toSolve.get(i));
                    }//3
                    if (denominations > 1) for (int i = 3; i < 7; i++) {
                        places.get(1).add(toSolve.get(i));
                    }//4
                    if (denominations > 2) for (int i = 7; i < 10; i++) {
                        places.get(2).add(toSolve.get(i));
                    }//3
                    if (denominations > 3) for (int i = 10; i < 13; i++) {
                        places.get(3).add(toSolve.get(i));
                    }//3
                }
            } else if (2 == level) {
                if (toSolve.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        places.get(0).add(toSolve.get(i));
                    }//3
                    if (denominations > 1) for (int i = 3; i < 6; i++) {
                        places.get(1).add(toSolve.get(i));
                    }//3
                    if (denominations > 2) for (int i = 6; i < 10; i++) {
                        places.get(2).add(toSolve.get(i));
                    }//4
                    if (denominations > 3) for (int i = 10; i < 13; i++) {
                        places.get(3).add(toSolve.get(i));
                    }//3
                }
            } else if (3 == level) {
                if (toSolve.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        places.get(0).add(toSolve.get(i));
                    }//3
                    if (denominations > 1) for (int i = 3; i < 6; i++) {
                        places.get(1).add(toSolve.get(i));
                    }//3
                    if (denominations > 2) for (int i = 6; i < 9; i++) {
                        places.get(2).add(toSolve.get(i));
                    }//3
                    if (denominations > 3) for (int i = 9; i < 13; i++) {
                        places.get(3).add(toSolve.get(i));
                    }//4
                }
            } else {
                if (toSolve.size() == 4) {
                    for (int i = 0; i < 4; i++) {
                        places.get(0).add(toSolve.get(i));
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        places.get(0).add(toSolve.get(i));
                    }//3
                    if (denominations > 1) for (int i = 3; i < 6; i++) {
                        places.get(1).add(toSolve.get(i));
                    }//3
                    if (denominations > 2) for (int i = 6; i < 9; i++) {
                        places.get(2).add(toSolve.get(i));
                    }//3
                    if (denominations > 3) for (int i = 9; i < 13; i++) {
                        places.get(3).add(toSolve.get(i));
                    }//4
                }
            }
            // Same test order as the all branch; each slice adds exactly one description, so
            // descriptions.get(i) describes slice i.
            for (int i = 0; i < denominations; i++) {
                if (isRankSet(places.get(i))) {
                    toReturn.descriptions.add(describeMeld(5, places.get(i)));
                } else if (isStraightFlush(places.get(i))) {
                    toReturn.descriptions.add(describeMeld(4, places.get(i)));
                    if (isAceLowRun(places.get(i))) continue;
                    reverseFirstThree(places.get(i));
                } else if (isSequence(places.get(i))) {
                    toReturn.descriptions.add(describeMeld(3, places.get(i)));
                    if (isAceLowRun(places.get(i))) continue;
                    reverseFirstThree(places.get(i));

                } else if (isFlushGroup(places.get(i))) {
                    toReturn.descriptions.add(describeMeld(2, places.get(i)));
                } else if (isNumberGroup(places.get(i))) {
                    toReturn.descriptions.add(describeMeld(1, places.get(i)));
                } else {
                    Collections.sort(places.get(i), new RankDescendingComparator());
                    if (toReturn.descriptions.size() == i) {
                        toReturn.descriptions.add(describeMeld(0, places.get(toReturn.descriptions.size())));
                    }
                }
            }
        }
        // Joins the slices into cards in slice order, so a slice starts at three times its index,
        // plus one when the four-card slice comes before it. In all mode places is empty, so cards
        // stays empty.
        for (int i = 0; i < places.size(); i++) {
            for (int j = 0; j < places.get(i).size(); j++) toReturn.cards.add(places.get(i).get(j));
        }

        return toReturn;
    }

    /**
     * Encodes a group as its type digit, a dash and numbers joined by slashes;
     * Playing.compareMeldKeys compares these keys. Types 0 to 2 list every rank, types 3 and 4
     * give the run's top value plus any fourth card, and type 5 gives the set's rank plus any
     * fourth card. Any other type gives an empty string.
     */
    public static String describeMeld(int meldType, ArrayList<Card> group) {
        StringBuilder desc;
        switch (meldType) {
            case 0:
                // Type 0 lists every rank, writing 0 as 14. Example: ranks 13, 9, 0 give
                // "0-13/9/14".
                desc = new StringBuilder("0-");
                for (int i = 0; i < group.size(); i++) {
                    desc.append((group.get(i).getRank() == 0 ? "14" : String.valueOf(group.get(i).getRank())));
                    desc.append((i == group.size() - 1 ? "" : "/"));
                }
                break;
            case 1:
                // Type 1 lists every rank, but a rank of 0 copies the first card's rank: ranks 7,
                // 7, 0 give "1-7/7/7".
                desc = new StringBuilder("1-");
                for (int i = 0; i < group.size(); i++) {
                    desc.append((group.get(i).getRank() == 0 ? group.get(0).getRank() : group.get(i).getRank()) + ((i != group.size() - 1) ? "/" : ""));
                }
                break;
            case 2:
                // Type 2 lists ranks like type 0, with 0 written as 14.
                desc = new StringBuilder("2-");
                for (int i = 0; i < group.size(); i++) {
                    desc.append((group.get(i).getRank() == 0 ? 14 : group.get(i).getRank()) + (i != group.size() - 1 ? "/" : ""));
                }
                break;
            case 3:
                // Type 3's first number is the top of the run. Traces: 8,7,6 gives 8; 14,2,3, the
                // order isSequence leaves for ace-low, gives 14; 14,13,12 gives 15; 0,5,4 gives 6,
                // one above the second card. So an ace-high run gets a higher number than an
                // ace-low one, which gets a higher number than king-high.
                desc = new StringBuilder("3-");
                if (group.get(0).getRank() != 14 && group.get(0).getRank() != 0) {
                    desc.append((group.get(0).getRank() == 0 ? group.get(1).getRank() + 1 : group.get(0).getRank()));
                } else {
                    if (group.get(1).getRank() != 13 && group.get(1).getRank() != 0) {
                        desc.append((group.get(0).getRank() == 0 ? group.get(1).getRank() + 1 : 14));
                    } else {
                        desc.append(15);
                    }
                }
                // A fourth card adds its rank after a slash, with 0 written as 14: 8,7,6 plus a 2
                // gives "3-8/2".
                if (group.size() == 4) {
                    desc.append("/");
                    desc.append((group.get(3).getRank() == 0 ? 14 : group.get(3).getRank()));
                }
                break;
            case 4:
                // Type 4 follows type 3, except that when the first card is 0 a second card of 2
                // gives 14 and any other second card gives its rank plus one.
                desc = new StringBuilder("4-");
                if (group.get(0).getRank() != 14 && group.get(0).getRank() != 0) {
                    desc.append((group.get(0).getRank() == 0 ? group.get(1).getRank() + 1 : group.get(0).getRank()));
                } else {
                    if (group.get(1).getRank() != 13 && group.get(1).getRank() != 0) {
                        desc.append((group.get(1).getRank() == 2 || group.get(0).getRank() != 0 ? 14 : group.get(1).getRank() + 1));
                    } else {
                        desc.append(15);
                    }
                }
                if (group.size() == 4) {
                    desc.append("/");
                    desc.append((group.get(3).getRank() == 0 ? 14 : group.get(3).getRank()));
                }
                break;
            case 5:
                // Unlike the other types, a rank of 0 is written as 0 here; a fourth card adds the
                // last card's rank after a slash.
                desc = new StringBuilder("5-" + group.get(0).getRank());
                if (group.size() == 4) {
                    desc.append("/");
                    desc.append(group.get(group.size() - 1).getRank());
                }
                break;
            default:
                desc = new StringBuilder();
        }
        return desc.toString();
    }

    /**
     * Tests whether a group of three or four holds three cards of one suit. sortBySuit runs first,
     * which reorders the list and overwrites suitOrder, and for four cards the matching three end
     * at the front. Any size other than 3 or 4 gives false.
     */
    public static boolean isFlushGroup(ArrayList<Card> fourCardHand) {
        int match;
        boolean success = false;
        sortBySuit(fourCardHand);
        if (fourCardHand.size() == 3) {
            match = 0;
            String suit = "";
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    suit = fourCardHand.get(i).getSuit();
                    match++;
                } else if (fourCardHand.get(i).getSuit().contentEquals(suit) || fourCardHand.get(i).getSuit().contentEquals("j")) {
                    match++;
                }
            }
            if (match == 3) {
                success = true;
            }
        } else if (fourCardHand.size() == 4) {
            if (fourCardHand.get(0).getSuit().contentEquals(fourCardHand.get(1).getSuit()) && fourCardHand.get(0).getSuit().contentEquals(fourCardHand.get(2).getSuit())) {
                success = true;
            } else if (fourCardHand.get(1).getSuit().contentEquals(fourCardHand.get(2).getSuit()) && fourCardHand.get(1).getSuit().contentEquals(fourCardHand.get(3).getSuit())) {
                for (int i = 0; i < 3; i++) {
                    Collections.swap(fourCardHand, i, i + 1);
                }
                success = true;
            }
        }

        return success;
    }

    /**
     * Passes when two adjacent cards share a rank after the RankDescendingComparator sort, and
     * leaves that pair at positions 0 and 1. Example: 9, 6, 6 becomes 6, 6, 9. Only lists of three
     * or four cards can pass.
     */
    public static boolean isNumberGroup(ArrayList<Card> fourCardHand) {
        boolean success = false;
        Collections.sort(fourCardHand, new RankDescendingComparator());
        if (fourCardHand.size() == 3) {
            if (fourCardHand.get(0).getRank() == fourCardHand.get(1).getRank()) {
                success = true;
            } else if (fourCardHand.get(1).getRank() == fourCardHand.get(2).getRank()) {
                for (int i = 0; i < 2; i++) {
                    Collections.swap(fourCardHand, i, i + 1);
                }
                success = true;
            }
        } else if (fourCardHand.size() == 4) {
            if (fourCardHand.get(0).getRank() == fourCardHand.get(1).getRank()) {
                success = true;
            } else if (fourCardHand.get(1).getRank() == fourCardHand.get(2).getRank()) {
                for (int i = 0; i < 2; i++) {
                    Collections.swap(fourCardHand, i, i + 1);
                }
                success = true;
            } else if (fourCardHand.get(2).getRank() == fourCardHand.get(3).getRank()) {
                // Pair at positions 2 and 3: rotating the whole list twice brings it to the front,
                // so 9,7,5,5 becomes 5,5,9,7.
                for (int i = 0; i < 2; i++)
                    for (int j = 0; j < 3; j++) {
                        Collections.swap(fourCardHand, j, j + 1);
                    }
                success = true;
            }
        }
        return success;
    }

    /**
     * Looks for three consecutive ranks of one suit number after the sort, also accepting ace, 3,
     * 2. On success the run fills positions 0 to 2 and any spare card sits at 3; an ace-low run is
     * left as ace, 2, 3, the order isAceLowRun checks. Sizes other than 3 and 4 give false.
     */
    public static boolean isStraightFlush(ArrayList<Card> fourCardHand) {
        boolean success = false;
        Collections.sort(fourCardHand, new RankDescendingComparator());
        if (fourCardHand.size() == 3) {
            if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(1).getRank() == 3 && fourCardHand.get(2).getRank() == 2 && fourCardHand.get(0).getSuitInt() == fourCardHand.get(1).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(0).getSuitInt()) {
                success = true;
                // Swapping the 3 and the 2 gives 14, 2, 3, so isAceLowRun accepts the group and
                // analyzeHand does not reverse it.
                Collections.swap(fourCardHand, 1, 2);
            } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(2).getRank() + 2)) && fourCardHand.get(0).getSuitInt() == fourCardHand.get(1).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(0).getSuitInt()) success = true;
        } else if (fourCardHand.size() == 4) {
            if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(1).getRank() == 3 && fourCardHand.get(2).getRank() == 2 && fourCardHand.get(0).getSuitInt() == fourCardHand.get(1).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(0).getSuitInt()) {
                success = true;
                Collections.swap(fourCardHand, 1, 2);
            } else if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(2).getRank() == 3 && fourCardHand.get(3).getRank() == 2 && fourCardHand.get(0).getSuitInt() == fourCardHand.get(2).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(3).getSuitInt()) {
                // Ace at 0 with the 3 and 2 at positions 2 and 3: swapping 1 and 3 gives ace, 2, 3
                // with the spare card last.
                success = true;
                Collections.swap(fourCardHand, 1, 3);
            } else if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(2).getRank() == 3 && fourCardHand.get(3).getRank() == 2 && fourCardHand.get(0).getSuitInt() == fourCardHand.get(2).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(3).getSuitInt()) {
                success = true;
                Collections.swap(fourCardHand, 1, 3);
            } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(2).getRank() + 2)) && fourCardHand.get(0).getSuitInt() == fourCardHand.get(1).getSuitInt() && fourCardHand.get(2).getSuitInt() == fourCardHand.get(0).getSuitInt()) {
                success = true;
            } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(3).getRank() + 2)) && fourCardHand.get(0).getSuitInt() == fourCardHand.get(1).getSuitInt() && fourCardHand.get(0).getSuitInt() == fourCardHand.get(3).getSuitInt()) {
                success = true;
                // Spare card at position 2: the swap moves it last, e.g. 9,8,x,7 becomes 9,8,7,x.
                Collections.swap(fourCardHand, 2, 3);
            } else if ((fourCardHand.get(1).getRank() == (fourCardHand.get(2).getRank() + 1)) && (fourCardHand.get(1).getRank() == (fourCardHand.get(3).getRank() + 2)) && fourCardHand.get(1).getSuitInt() == fourCardHand.get(2).getSuitInt() && fourCardHand.get(1).getSuitInt() == fourCardHand.get(3).getSuitInt()) {
                // Spare card first: rotating the list moves it last, e.g. x,9,8,7 becomes 9,8,7,x.
                for (int i = 0; i < 3; i++) {
                    Collections.swap(fourCardHand, i, i + 1);
                }
                success = true;
            } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(2).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(3).getRank() + 2)) && fourCardHand.get(0).getSuitInt() == fourCardHand.get(2).getSuitInt() && fourCardHand.get(0).getSuitInt() == fourCardHand.get(3).getSuitInt()) {
                // Spare card at position 1: the two swaps move it last, e.g. 9,x,8,7 becomes
                // 9,8,7,x.
                for (int i = 1; i < 3; i++) {
                    Collections.swap(fourCardHand, i, i + 1);
                }
                success = true;
            }
        }
        return success;
    }

    /**
     * Passes when three cards share a rank, putting them at positions 0 to 2 and any fourth card
     * last. Example: 10,4,4,4 becomes 4,4,4,10.
     */
    public static boolean isRankSet(ArrayList<Card> cards) {
        boolean success = false;
        Collections.sort(cards, new RankDescendingComparator());
        if (cards.size() == 3) {
            int refRank = -1;
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    refRank = cards.get(i).getRank();
                } else if (cards.get(i).getRank() != refRank && cards.get(i).getRank() != 0) {
                    return false;
                }
            }
            return true;
        } else if (cards.size() == 4) {
            if (cards.get(0).getRank() == cards.get(1).getRank() && cards.get(0).getRank() == cards.get(2).getRank()) {
                success = true;
            } else if (cards.get(1).getRank() == cards.get(2).getRank() && cards.get(1).getRank() == cards.get(3).getRank()) {
                for (int i = 0; i < 3; i++) {
                    Collections.swap(cards, i, i + 1);
                }
                success = true;
            }
        }
        return success;
    }

    /**
     * Same run search as isStraightFlush but without the suit checks, with the same results: run
     * at positions 0 to 2, spare last, ace-low runs as ace, 2, 3.
     */
    public static boolean isSequence(ArrayList<Card> fourCardHand) {
        boolean returnVal = false;
        Collections.sort(fourCardHand, new RankDescendingComparator());
        if (fourCardHand.size() == 3) {
            if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(1).getRank() == 3 && fourCardHand.get(2).getRank() == 2) {
                returnVal = true;
                Collections.swap(fourCardHand, 1, 2);
            } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(2).getRank() + 2))) {
                returnVal = true;
            } else returnVal = false;
        } else if (fourCardHand.size() == 4) {
            if (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(1).getRank() == 3 && fourCardHand.get(2).getRank() == 2) {
                returnVal = true;
                Collections.swap(fourCardHand, 1, 2);
            } else {

                // Ace at 0 with the 3 and 2 at positions 2 and 3: swapping 1 and 3 gives ace, 2, 3
                // with the spare last.
                if ((fourCardHand.get(0).getRank() == 14 && fourCardHand.get(2).getRank() == 3 && fourCardHand.get(3).getRank() == 2) || (fourCardHand.get(0).getRank() == 14 && fourCardHand.get(2).getRank() == 3 && fourCardHand.get(3).getRank() == 2)) {
                    returnVal = true;
                    Collections.swap(fourCardHand, 1, 3);
                } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(2).getRank() + 2))) {
                    returnVal = true;
                } else if ((fourCardHand.get(0).getRank() == (fourCardHand.get(1).getRank() + 1)) && (fourCardHand.get(0).getRank() == (fourCardHand.get(3).getRank() + 2))) {
                    returnVal = true;
                    // Spare card at position 2 moves last.
                    Collections.swap(fourCardHand, 2, 3);
                } else if ((fourCardHand.get(1).getRank() == (fourCardHand.get(2).getRank() + 1)) && (fourCardHand.get(1).getRank() == (fourCardHand.get(3).getRank() + 2))) {
                    // Spare card first: the rotation moves it last.
                    for (int i = 0; i < 3; i++) {
                        Collections.swap(fourCardHand, i, i + 1);
                    }
                    returnVal = true;
                } else returnVal = false;
            }
        }

        return returnVal;
    }

    /**
     * Checks positions 0 to 2 for ace, 2, 3 in that order, letting at most one of the three be
     * rank 0. Needs at least three cards. The testers and findAce23 leave ace-low groups in this
     * order, so callers skip reverseFirstThree for them.
     */
    public static boolean isAceLowRun(ArrayList<Card> cards) {
        boolean success = false;
        if (((cards.get(0).getRank() == 14 || cards.get(0).getRank() == 0) && cards.get(1).getRank() == 2 && cards.get(2).getRank() == 3) || (cards.get(0).getRank() == 14 && (cards.get(1).getRank() == 2 || cards.get(1).getRank() == 0) && cards.get(2).getRank() == 3) || (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 2 && (cards.get(2).getRank() == 3 || cards.get(2).getRank() == 0))) {
            success = true;
        }
        return success;
    }

    /**
     * Sorts H in place and returns a new list of the first three adjacent cards with the same
     * rank, or null. Example: 9,9,9,9,5 gives the first three 9s, leaving the fourth 9 in H.
     */
    public static ArrayList<Card> findThreeOfKind(ArrayList<Card> H) {
        Collections.sort(H, new RankDescendingComparator());
        ArrayList<Card> card = new ArrayList<Card>();
        int count = 0;
        int compareRank =0;

        for (int i = 0; i < H.size(); i++) {
            if (i == 0) {
                compareRank = H.get(i).getRank();
                count++;
            } else {
                if (compareRank == H.get(i).getRank()) {
                    count++;
                    if (count == 3) {
                        for (int j = i - 2; j <= i; j++) card.add(H.get(j));
                        return card;
                    }

                } else {
                    compareRank = H.get(i).getRank();
                    count = 1;
                }
            }
        }
        return null;
    }

    /**
     * True when positions 0 to 2 hold ace, king, queen in that order, with at most one of them
     * replaced by rank 0. Needs at least three cards.
     */
    public static boolean isBroadwayRun(ArrayList<Card> cards) {
        return ((cards.get(0).getRank() == 14 && cards.get(1).getRank() == 13 && cards.get(2).getRank() == 12))
                ||
                (cards.get(0).getRank() == 0 && cards.get(1).getRank() == 13 && cards.get(2).getRank() == 12)
                ||
                (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 0 && cards.get(2).getRank() == 12)
                ||
                (cards.get(0).getRank() == 14 && cards.get(1).getRank() == 13 && cards.get(2).getRank() == 0);
    }

    /**
     * Sorts H in place and searches for three cards of consecutive ranks in any suits, returning
     * them in a new list or null. Each attempt starts from one card and takes later cards one rank
     * lower. A finished run other than ace, king, queen gives way to an ace, 2, 3 from anywhere in
     * H when findAce23 finds one, and a failed attempt also returns such a group when present.
     */
    public static ArrayList<Card> findSequence(ArrayList<Card> H) {
        Collections.sort(H, new RankDescendingComparator());
        ArrayList<Card> returnVal = new ArrayList<Card>();
        int chainNum = 0;
        int runLength = 0;

        for (int i = 0; i < H.size(); i++) {
            if (i == 0) {
                chainNum = H.get(i).getRank();
                returnVal.clear();
                returnVal.add(H.get(i));
            } else {
                for (int j = i; j < H.size(); j++) {
                    // A card one rank below the chain's last, not already in the run, extends it;
                    // contains matches by the equals Card inherits, as Card itself defines none.
                    if ((chainNum == H.get(j).getRank() + 1) && (!returnVal.contains((H.get(j))))) {
                        chainNum--;
                        int kCount = 0;
                        int lCount = 0;
                        int fCount = 0;
                        int cCount = 0;
                        // Counts suits among H[j] and the cards after it, the pool the replacement
                        // card below is picked from.
                        for (int k = j; k < H.size(); k++) {
                            if (H.get(k).getSuit().contentEquals("k")) kCount++;
                            if (H.get(k).getSuit().contentEquals("l")) lCount++;
                            if (H.get(k).getSuit().contentEquals("f")) fCount++;
                            if (H.get(k).getSuit().contentEquals("c")) cCount++;
                        }
                        // prefer a later card of the same rank whose suit is not yet held more than twice
                        int pick = -1;
                        for (int k = j + 1; k < H.size(); k++) {
                            if (H.get(k).getRank() != chainNum) continue;
                            // A suit other than k, l, f or c always counts as crowded, so such a
                            // card is never picked over H[j].
                            boolean crowded = H.get(k).getSuit().contentEquals("k") ? kCount > 2
                                    : H.get(k).getSuit().contentEquals("f") ? fCount > 2
                                    : H.get(k).getSuit().contentEquals("c") ? cCount > 2
                                    : !H.get(k).getSuit().contentEquals("l") || lCount > 2;
                            if (!crowded) {
                                pick = k;
                                break;
                            }
                        }
                        // Falls back to H[j] when no later card qualifies. Example: H[j] is a k 7
                        // with four k cards from j on, and a later l 7 with one l card in that
                        // range: the l 7 is taken.
                        int taken = (pick == -1) ? j : pick;
                        chainNum = H.get(taken).getRank();
                        returnVal.add(H.get(taken));
                        runLength++;
                        // Three cards: runLength was reset to 1 for the chain's first card.
                        if (runLength == 3) {
                            if (!isBroadwayRun(returnVal)) {
                                ArrayList<Card> temp = findAce23(H, null);
                                if (temp != null) {
                                    return temp;
                                }
                            }
                            return returnVal;
                        }
                    }
                }
                // This attempt ended short of three cards; an ace, 2, 3 in any suits is returned
                // if H has one, otherwise the chain restarts from H[i].
                ArrayList<Card> temp = findAce23(H, null);
                if (temp != null) {
                    return temp;
                }
                returnVal.clear();
                chainNum = H.get(i).getRank();
                returnVal.add(H.get(i));
            }
            runLength = 1;
        }
        return null;
    }

    /**
     * Runs sortBySuit on H, reordering it and overwriting suitOrder, and returns the first three
     * adjacent cards of one suit whose ranks fall by one each, or null. If those three are not
     * ace, king, queen, an ace, 2, 3 of that suit from anywhere in H is returned instead when
     * findAce23 finds one.
     */
    public static ArrayList<Card> findSuitRun(ArrayList<Card> H) {
        sortBySuit(H);
        ArrayList<Card> card = new ArrayList<Card>();
        int cnt = 0;
        int cmpRank = 0;
        String cmpSuit = "";
        for (int i = 0; i < H.size(); i++) {
            // A change of suit or a gap in rank starts a new count from this card.
            if (i == 0 || cmpRank != (H.get(i).getRank() + 1) || !cmpSuit.contentEquals(H.get(i).getSuit())) {
                cmpRank = H.get(i).getRank();
                cmpSuit = H.get(i).getSuit();
                cnt = 1;
            } else {
                cmpRank = H.get(i).getRank();
                cnt++;
                if (cnt == 3) {
                    for (int j = i - 2; j <= i; j++) card.add(H.get(j));
                    if (!isBroadwayRun(card)) {
                        ArrayList<Card> temp = findAce23(H, H.get(i).getSuit());
                        if (temp != null) return temp;
                    }
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Runs sortBySuit on H and returns the first three adjacent cards of one suit, whatever their
     * ranks, or null.
     */
    public static ArrayList<Card> findSuitTriple(ArrayList<Card> H) {
        sortBySuit(H);
        ArrayList<Card> card = new ArrayList<Card>();
        int cnt = 0;
        String cmpSuit = "";
        for (int i = 0; i < H.size(); i++) {
            if (i == 0 || !cmpSuit.contentEquals(H.get(i).getSuit())) {
                cmpSuit = H.get(i).getSuit();
                cnt = 1;
            } else {
                cnt++;
                if (cnt == 3) {
                    for (int j = i - 2; j <= i; j++) card.add(H.get(j));

                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new list of the first ace (rank 14), first 2 and first 3 found by index in H, in
     * that order, or null when any is missing. With a suit, only cards of that suit count; with
     * null, suits are ignored, so the three may differ in suit. Rank 0 cards are not accepted
     * here.
     */
    public static ArrayList<Card> findAce23(ArrayList<Card> H, String suit) {
        boolean ace = false;
        boolean two = false;
        boolean three = false;
        int i = 0;
        int aceIndex = -1;
        int twoIndex = -1;
        int threeIndex = -1;
        if (suit != null) {
            for (i = 0; i < H.size(); i++) {
                if (H.get(i).getSuit().contentEquals(suit)) {
                    if (!ace && H.get(i).getRank() == 14) {
                        aceIndex = i;
                        ace = true;
                    }
                    if (!two && H.get(i).getRank() == 2) {
                        twoIndex = i;
                        two = true;
                    }
                    if (!three && H.get(i).getRank() == 3) {
                        threeIndex = i;
                        three = true;
                    }
                }
            }
            if (ace && two && three) {
                ArrayList<Card> returnVal = new ArrayList<Card>();
                returnVal.add(H.get(aceIndex));
                returnVal.add(H.get(twoIndex));
                returnVal.add(H.get(threeIndex));
                return returnVal;
            }


        } else {
            for (i = 0; i < H.size(); i++) {
                if (!ace && H.get(i).getRank() == 14) {
                    aceIndex = i;
                    ace = true;
                }
                if (!two && H.get(i).getRank() == 2) {
                    twoIndex = i;
                    two = true;
                }
                if (!three && H.get(i).getRank() == 3) {
                    threeIndex = i;
                    three = true;
                }
            }
            if (ace && two && three) {
                ArrayList<Card> returnVal = new ArrayList<>();
                returnVal.add(H.get(aceIndex));
                returnVal.add(H.get(twoIndex));
                returnVal.add(H.get(threeIndex));
                return returnVal;
            }
        }
        return null;
    }

    /**
     * Works on a copy, so H keeps its order. Pairs from findSameRankGroup go to the front of
     * holdOut, the rest follow after a RankDescendingComparator sort, and the result is holdOut's
     * first card, the next card with its rank or with rank 0, and holdOut's last card. Example: 9,
     * 7, 7 gives 7, 7, 9. Returns null when no card matches the first one.
     */
    public static ArrayList<Card> findBestGroup(ArrayList<Card> H) {
        ArrayList<Card> returnVal = new ArrayList<>();
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(H);
        ArrayList<Card> holdOut = new ArrayList<>();
        ArrayList<Card> result = null;
        // Each pass takes one pair out of cards; findSameRankGroup re-sorts the shrinking copy
        // every time.
        while ((result = findSameRankGroup(cards)) != null) {
            for (int i = 0; i < result.size(); i++) {
                cards.remove(result.get(i));
                holdOut.add(result.get(i));
            }
        }
        Collections.sort(cards, new RankDescendingComparator());
        for (int i = 0; i < cards.size(); i++) holdOut.add(cards.get(i));
        int chainNum = 0;
        for (int i = 0; i < holdOut.size(); i++) {
            if (i == 0) {
                chainNum = holdOut.get(i).getRank();
                returnVal.add(holdOut.get(i));
            } else {
                if (chainNum == holdOut.get(i).getRank() || holdOut.get(i).getRank() == 0) {
                    returnVal.add(holdOut.get(i));
                    // The third member is holdOut's last card: the last leftover in
                    // RankDescendingComparator order, or a card of the last pair when nothing is
                    // left over.
                    returnVal.add(holdOut.get(holdOut.size() - 1));
                    return returnVal;
                }
            }

        }
        return null;
    }

    /**
     * Sorts H in place and returns a new list with the first two adjacent cards that pair up, or
     * null. A card of rank 0 pairs with whatever card follows it, since the test also accepts an
     * earlier card of rank 0.
     */
    public static ArrayList<Card> findSameRankGroup(ArrayList<Card> H) {
        ArrayList<Card> returnVal = new ArrayList<>();
        Collections.sort(H, new RankDescendingComparator());
        int chainNum = -1;
        for (int i = 0; i < H.size(); i++) {
            if (i == 0) {
                chainNum = H.get(i).getRank();
                returnVal.clear();
                returnVal.add(H.get(i));
            } else {
                if (H.get(i).getRank() == chainNum || chainNum == 0) {
                    returnVal.add(H.get(i));
                    return returnVal;
                } else {
                    returnVal.clear();
                    chainNum = H.get(i).getRank();
                    returnVal.add(H.get(i));
                }
            }
        }
        return null;
    }

    /**
     * Rewrites cards in place and returns the same list: the first three are reversed and a fourth
     * card stays last, e.g. 8,7,6,2 becomes 6,7,8,2. Needs at least three cards; anything past
     * position 3 is not put back.
     */
    public static ArrayList<Card> reverseFirstThree(ArrayList<Card> cards) {
        ArrayList<Card> temp = new ArrayList<Card>();
        temp.addAll(cards);
        cards.clear();
        boolean fourCardHandFound = false;
        Card fourCardHandCard = null;
        if (temp.size() == 4) {
            fourCardHandFound = true;
            fourCardHandCard = temp.get(3);
        }
        for (int i = 0; i < 3; i++) {
            cards.add(0, temp.get(i));
        }
        if (fourCardHandFound) cards.add(fourCardHandCard);
        return cards;
    }

    /**
     * Reorders the user's cards in place only when differsFrom and compareMeldKeys both hold for the
     * user's key against the key of desired. Reads positions up to 3, so expects four cards. The
     * meld tests called here also reorder myCards.
     */
    public static void arrangeHand(ArrayList<Card> desired) {
        ArrayList<Card> myCards = Playing.seats.get(Playing.SEAT_BOTTOM).cards;
        // firstMeldKey runs analyzeHand in all mode, which reorders desired here and myCards on
        // the next line in place; later reads of desired's positions 0 to 2 see that order.
        String desiredKey = firstMeldKey(desired);
        // The type digit before the dash selects the branches below.
        int desiredGroup = Integer.parseInt(desiredKey.split("-")[0]);
        String myKey = firstMeldKey(myCards);
        if (!Playing.differsFrom(myKey, desiredKey) || !Playing.compareMeldKeys(myKey, desiredKey)) {
            return;
        } else {
            // The tests run in this order on myCards and each reorders it even when it fails, so
            // every later branch starts from the order the failed tests left.
            if (isRankSet(myCards)) {

                if (desiredGroup == 5 || desiredGroup == 4 || desiredGroup == 3 || desiredGroup == 2 || desiredGroup == 1) {
                    // Swapping positions 2 and 3 moves the card isRankSet left last into the first
                    // three and one set card out of them.
                    Collections.swap(myCards, 2, 3);
                } else {
                    sortBySuit(myCards);
                }
            } else if (isStraightFlush(myCards)) {
                if (desiredGroup == 4) {
                    // isStraightFlush runs a second time and reorders the list again before
                    // positions 0 and 2 are read. When it passes, the list is suit-sorted and
                    // reversed if either rank outranks desired's first card, and the method
                    // returns without the final re-sort.
                    if (isStraightFlush(myCards)) {
                        if (myCards.get(2).getRank() > desired.get(0).getRank())
                        {
                            sortBySuit(myCards);
                            Collections.reverse(myCards);
                        }
                        if (myCards.get(0).getRank() > desired.get(0).getRank()){
                            sortBySuit(myCards);
                            Collections.reverse(myCards);
                        }
                        return;
                    } else if (isSequence(myCards) && (myCards.get(0).getSuitInt() != myCards.get(1).getSuitInt() && myCards.get(1).getSuitInt() != myCards.get(2).getSuitInt() && myCards.get(0).getSuitInt() != myCards.get(2).getSuitInt())) {
                        return;
                    } else if (isNumberGroup(myCards)) {
                        return;
                    } else if (isFlushGroup(myCards)) {
                        Collections.swap(myCards, 2, 3);
                        return;
                    } else {
                        sortBySuit(myCards);
                        // Swaps positions 1 and 3 when the first two ranks, or the last two,
                        // differ by one in the suit-sorted order.
                        if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1) || (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1))) {
                            Collections.swap(myCards, 1, 3);
                        }
                    }

                } else if (desiredGroup == 3) {
                    if (isFlushGroup(myCards)) {
                        if (isStraightFlush(myCards)) {
                            // Inside a flush that is also a straight flush, swapping 2 and 3 moves
                            // the spare card into the first three.
                            Collections.swap(myCards, 2, 3);
                        }
                        return;
                    } else if (isNumberGroup(myCards)) {
                        return;
                    } else {
                        sortBySuit(myCards);
                        if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1) || (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1))) {
                            Collections.swap(myCards, 1, 3);
                        }
                    }
                } else if (desiredGroup == 2) {
                    sortBySuit(myCards);
                    if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1) || (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1))) {
                        Collections.swap(myCards, 1, 3);
                    }
                } else {
                    sortBySuit(myCards);
                    // Moves the card at position 1 to the end, where the final step keeps it.
                    myCards.add(myCards.get(1));
                    myCards.remove(1);
                }
            } else if (isSequence(myCards)) {
                if (desiredGroup == 3) {
                    if (isFlushGroup(myCards)) {
                        return;
                    } else if (isNumberGroup(myCards)) {
                        return;
                    } else {
                        sortBySuit(myCards);
                        // Consecutive ranks at 0 and 1 move the card at 2 out of the first three;
                        // otherwise a gap at the end, or an ace followed by a 3, swaps positions 1
                        // and 3.
                        if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1)) {
                            Collections.swap(myCards, 2, 3);
                        } else if (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1) || (myCards.get(0).getRank() == 14 && myCards.get(1).getRank() == 3)) {
                            Collections.swap(myCards, 1, 3);
                        }
                    }
                } else if (desiredGroup == 2) {
                    sortBySuit(myCards);
                    if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1)) {
                        Collections.swap(myCards, 2, 3);
                    } else if (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1) || (myCards.get(0).getRank() == 14 && myCards.get(1).getRank() == 3)) {
                        Collections.swap(myCards, 1, 3);
                    }
                } else {
                    sortBySuit(myCards);
                    // A suit-sorted list led by an ace is left as is; otherwise card 1 moves to
                    // the end.
                    if (myCards.get(0).getRank() != 14) {
                        myCards.add(myCards.get(1));
                        myCards.remove(1);
                    }
                }
            } else if (isFlushGroup(myCards)) {
                if (desiredGroup == 2) {
                    if (isNumberGroup(myCards)) {
                        return;
                    } else {
                        sortBySuit(myCards);
                        if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1) || (myCards.get(3).getRank() == (myCards.get(2).getRank() - 1))) {
                            Collections.swap(myCards, 1, 3);
                        }
                    }
                } else {
                    sortBySuit(myCards);
                    // Compares positions 0 to 2 with desired and moves the first card whose rank
                    // differs to the end. If the new first three still share a suit number,
                    // swapping 2 and 3 breaks that.
                    if (myCards.get(0).getRank() == desired.get(0).getRank()) {
                        if (myCards.get(1).getRank() == desired.get(1).getRank()) {
                            if (myCards.get(2).getRank() != desired.get(2).getRank()) {
                                myCards.add(myCards.get(2));
                                myCards.remove(2);
                                if (myCards.get(0).getSuitInt() == myCards.get(1).getSuitInt() && myCards.get(1).getSuitInt() == myCards.get(2).getSuitInt()) {
                                    Collections.swap(myCards, 2, 3);
                                }
                            }
                        } else {
                            myCards.add(myCards.get(1));
                            myCards.remove(1);
                            if (myCards.get(0).getSuitInt() == myCards.get(1).getSuitInt() && myCards.get(1).getSuitInt() == myCards.get(2).getSuitInt()) {
                                Collections.swap(myCards, 2, 3);
                            }
                        }
                    } else {
                        myCards.add(myCards.get(0));
                        myCards.remove(0);
                        if (myCards.get(0).getSuitInt() == myCards.get(1).getSuitInt() && myCards.get(1).getSuitInt() == myCards.get(2).getSuitInt()) {
                            Collections.swap(myCards, 2, 3);
                        }
                    }
                }
            } else if (isNumberGroup(myCards)) {
                if (desiredGroup == 2) {
                    sortBySuit(myCards);
                    if (myCards.get(0).getRank() == (myCards.get(1).getRank() + 1)) {
                        Collections.swap(myCards, 1, 3);
                    }
                } else {
                    // Reversing moves the pair isNumberGroup left at positions 0 and 1 to the last
                    // two positions.
                    Collections.reverse(myCards);
                }
            } else {
                // No meld: the first of positions 0 to 2 whose rank differs from desired's moves
                // to the end.
                sortBySuit(myCards);
                if (myCards.get(0).getRank() == desired.get(0).getRank()) {
                    if (myCards.get(1).getRank() == desired.get(1).getRank()) {
                        if (myCards.get(2).getRank() != desired.get(2).getRank()) {
                            myCards.add(myCards.get(2));
                            myCards.remove(2);
                        }
                    } else {
                        myCards.add(myCards.get(1));
                        myCards.remove(1);
                    }
                } else {
                    myCards.add(myCards.get(0));
                    myCards.remove(0);
                }
            }
            // Final step for branches that do not return early: the last card is held aside, the
            // rest are re-sorted with sortBySuit and it is appended again, so the card each branch
            // moved to the end stays there.
            Card last = Playing.seats.get(Playing.SEAT_BOTTOM).cards.get(Playing.seats.get(Playing.SEAT_BOTTOM).cards.size() - 1);
            Playing.seats.get(Playing.SEAT_BOTTOM).cards.remove(last);
            sortBySuit(Playing.seats.get(Playing.SEAT_BOTTOM).cards);
            Playing.seats.get(Playing.SEAT_BOTTOM).cards.add(last);
        }
    }

    /**
     * Reorders cards in place with two sorts: RankDescendingComparator first, to find the order in
     * which suits first appear, then GroupRankComparator for the final order. It also rewrites the
     * static suitOrder, so it changes suitCode's result for every card, not only for this list.
     */
    public static void sortBySuit(ArrayList<Card> cards) {
        Collections.sort(cards, new RankDescendingComparator());
        int total = 0;
        String[] distinctSuits = new String[4];
        boolean[] suitUsed = new boolean[]{false, false, false, false};
        String current = null;
        for (int i = 0; i < cards.size(); i++) {
            // Records each suit the first time it appears; checking current first skips the array
            // search while a run of one suit continues.
            if (current == null || !current.contentEquals(cards.get(i).getSuit())) {
                String toCheck = cards.get(i).getSuit();
                boolean found = false;
                for (String s : distinctSuits) {
                    if (s != null && s.contentEquals(toCheck)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    current = cards.get(i).getSuit();

                    if (current.contentEquals("k")) {
                        suitUsed[0] = true;
                    }
                    if (current.contentEquals("l")) {
                        suitUsed[1] = true;
                    }
                    if (current.contentEquals("f")) {
                        suitUsed[2] = true;
                    }
                    if (current.contentEquals("c")) {
                        suitUsed[3] = true;
                    }

                    // At most four suits are recorded; the fifth suit to appear, possible only
                    // when j sits beside all of k, l, f and c, stays out of suitOrder and suitCode
                    // gives it 5.
                    if (total < 4) {
                        distinctSuits[total] = (current);
                        total++;
                    }
                }
            }
        }
        ArrayList<ArrayList<Card>> suitGroups = new ArrayList<>();
        for (int ts = 0; ts < total; ts++) {
            suitGroups.add(new ArrayList<>());
            ArrayList<Card> suitGroup = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getSuit().contentEquals(distinctSuits[ts]))
                    suitGroup.add(cards.get(i));
            }
            suitGroups.get(ts).addAll(suitGroup);
        }
        boolean swapped;
        for (int p = 0; p < suitGroups.size() - 1; p++) {
            for (int k = 0; k < suitGroups.size() - 1 - p; k++) {

                swapped = false;
                for (int m = 0; m < suitGroups.get(k).size() && m < suitGroups.get(k + 1).size(); m++) {
                    if (suitGroups.get(k).get(m).getRank() < suitGroups.get(k + 1).get(m).getRank()) {
                        swapped = true;
                        break;
                    }
                }


                if (swapped)
                    Collections.swap(suitGroups, k, k + 1);
            }
        }
        // Empty slots take the suits among k, l, f, c the hand lacks, in that order. Example: a
        // hand showing only f then k leaves f, k, l, c.
        for (int k = total; k < suitUsed.length; k++) {
            for (int i = 0; i < suitUsed.length; i++) {
                if (!suitUsed[i]) {
                    if (i == 0) distinctSuits[k] = "k";
                    else if (i == 1) distinctSuits[k] = "l";
                    else if (i == 2) distinctSuits[k] = "f";
                    else if (i == 3) distinctSuits[k] = "c";
                    suitUsed[i] = true;
                    break;
                }
            }
        }
        // suitOrder becomes this hand's suits in the order they first appeared after the
        // RankDescendingComparator sort, with empty slots taken from suits the hand lacks. It is assigned
        // before the final sort, so anything that reads suitCode during that sort sees this hand's
        // order.
        suitOrder = distinctSuits;
        Collections.sort(cards, new GroupRankComparator());
    }

    /**
     * A later key replaces the kept one whenever compareMeldKeys(kept, later) is false. A single
     * element is returned as is; an empty list throws IndexOutOfBoundsException.
     */
    public static String maxKey(ArrayList<String> arr) {
        // The empty seed never reaches compareMeldKeys, because index 0 always replaces it.
        String toFind = "";
        if (arr.size() > 1)
            for (int i = 0; i < arr.size(); i++) {
                if (i == 0 || !Playing.compareMeldKeys(toFind, arr.get(i))) {
                    toFind = arr.get(i);
                }
            }
        else toFind = arr.get(arr.size() - 1);
        return toFind;
    }

    /**
     * Runs analyzeHand in all mode, which reorders myCards in place and yields exactly one
     * description; level is not read in that mode.
     */
    public static String firstMeldKey(ArrayList<Card> myCards) {
        return Card.analyzeHand(myCards, true, -1).descriptions.get(0);
    }

    /**
     * Returns positions in myHand of the cards to suggest: three per meld, or four when the hand
     * has exactly four cards. Returns an empty list when nothing matches. For the user, a fourth
     * card picked for the current meld is parked in seats.card between calls.
     */
    public static ArrayList<Integer> findHintIndices(ArrayList<Card> myHand, int playerID) {
        // Works on a copy, so removing the parked card leaves myHand intact; the returned
        // positions refer to the hand's order at entry.
        ArrayList<Card> myHand2 = new ArrayList<>();
        myHand2.addAll(myHand);
        ArrayList<Integer> myIndices = new ArrayList<>();
        if (playerID == Playing.SEAT_BOTTOM) {
            // A full 13-card hand clears any card parked by an earlier call.
            if (myHand2.size() == 13) Playing.seats.get(Playing.SEAT_BOTTOM).card = null;

            ArrayList<Card> suggestedCards = new ArrayList<>();
            // With a parked card, the rest of the hand is cut into slices of three by analyzeHand
            // with level -1. Example: 10 cards minus the parked one leave 9, giving three slices;
            // a best key at index 1 selects positions 3, 4 and 5 of melds.cards.
            if (Playing.seats.get(Playing.SEAT_BOTTOM).getCard() != null) {
                Melds melds;
                // A four-card hand keeps the parked card and suggests all four.
                if (myHand.size() > 4)
                    myHand2.remove(Playing.seats.get(Playing.SEAT_BOTTOM).getCard());
                melds = Card.analyzeHand(myHand2, false, -1);
                ArrayList<String> info = new ArrayList<>(melds.descriptions);
                ArrayList<Card> cardData = new ArrayList<Card>(melds.cards);
                // First description equal to maxKey's choice; slice i starts at 3*i because every
                // slice here holds three cards.
                int max = info.indexOf(Card.maxKey(info));
                ArrayList<Card> maxCards = new ArrayList<Card>();
                // A four-card hand takes all four cards of its single slice.
                int stop = (myHand2.size() == 4) ? 4 : 3;

                for (int p = 0; p < stop; p++)
                    maxCards.add(cardData.get(3 * max + p));

                suggestedCards = maxCards;
            } else {
                Melds bestBeforeSevenCards = null;
                Melds bestBeforeThreeCards = null;
                Melds bestBeforeSixCards = null;
                Melds bestBeforeFourCards = null;
                // No parked card: each layout puts the four-card slice at a different index, with
                // level 3 for 13 cards, level 2 for 10 or more, level 1 for 7 or more and level 0
                // for 4 or more. A 13-card hand gets all four layouts, a 7-card hand two.
                if (myHand2.size() == 13)
                    bestBeforeSevenCards = Card.analyzeHand(myHand2, false, 3);

                if (myHand2.size() >= 10)
                    bestBeforeThreeCards = Card.analyzeHand(myHand2, false, 2);
                if (myHand2.size() >= 7)
                    bestBeforeSixCards = Card.analyzeHand(myHand2, false, 1);

                if (myHand2.size() >= 4)
                    bestBeforeFourCards = Card.analyzeHand(myHand2, false, 0);
                ArrayList<String> bestInfoSeven = null;
                ArrayList<String> bestInfoThree = null;
                ArrayList<String> bestInfoSix = null;

                ArrayList<String> bestInfoFour = null;

                ArrayList<Card> bestCardsSeven = null;
                ArrayList<Card> bestCardsThree = null;
                ArrayList<Card> bestCardsSix = null;
                ArrayList<Card> bestCardsFour = null;

                String maxMeldSeven;

                String maxMeldSix;
                String maxMeldThree;
                String maxMeldFour;

                if (bestBeforeSevenCards != null) bestInfoSeven = new ArrayList<>(bestBeforeSevenCards.descriptions);

                if (bestBeforeThreeCards != null) bestInfoThree = new ArrayList<>(bestBeforeThreeCards.descriptions);

                if (bestBeforeSixCards != null) bestInfoSix = new ArrayList<>(bestBeforeSixCards.descriptions);

                if (bestBeforeFourCards != null) bestInfoFour = new ArrayList<>(bestBeforeFourCards.descriptions);

                if (bestBeforeSevenCards != null) bestCardsSeven = new ArrayList<>(bestBeforeSevenCards.cards);
                if (bestBeforeThreeCards != null) bestCardsThree = new ArrayList<>(bestBeforeThreeCards.cards);
                if (bestBeforeSixCards != null) bestCardsSix = new ArrayList<>(bestBeforeSixCards.cards);
                if (bestBeforeFourCards != null) bestCardsFour = new ArrayList<>(bestBeforeFourCards.cards);

                // A layout that was not built contributes an empty string to the comparisons
                // below.
                maxMeldSeven = (bestBeforeSevenCards != null) ? maxKey(bestInfoSeven) : "";

                maxMeldThree = (bestBeforeThreeCards != null) ? maxKey(bestInfoThree) : "";
                maxMeldSix = (bestBeforeSixCards != null) ? maxKey(bestInfoSix) : "";
                maxMeldFour = (bestBeforeFourCards != null) ? maxKey(bestInfoFour) : "";

                String optimal = null;
                // Each false compareMeldKeys result keeps the key listed second. The order of these
                // comparisons therefore decides which layout wins when neither key beats the
                // other.
                if (Playing.compareMeldKeys(maxMeldSeven, maxMeldThree)) {
                    if (Playing.compareMeldKeys(maxMeldSeven, maxMeldSix)) {
                        if (Playing.compareMeldKeys(maxMeldSeven, maxMeldFour)) {
                            optimal = maxMeldSeven;
                        } else {
                            optimal = maxMeldFour;
                        }
                    } else if (Playing.compareMeldKeys(maxMeldSix, maxMeldFour)) {
                        optimal = maxMeldSix;
                    } else optimal = maxMeldFour;
                } else if (Playing.compareMeldKeys(maxMeldThree, maxMeldSix)) {
                    if (Playing.compareMeldKeys(maxMeldThree, maxMeldFour)) {
                        optimal = maxMeldThree;
                    } else optimal = maxMeldFour;
                } else if (Playing.compareMeldKeys(maxMeldSix, maxMeldFour)) {
                    optimal = maxMeldSix;
                } else optimal = maxMeldFour;


                ArrayList<Card> maxCards = new ArrayList<Card>();
                // The chosen key is looked up in the layouts in the order level 3, 2, 1, 0, and
                // the first layout holding it supplies the cards. stop is 4 for that layout's
                // four-card slice, whose index runs over 4*i - i + p, that is 3*i + p; a
                // three-card slice after the four-card one starts one position later. Example for
                // 13 cards: index 3 gives positions 9 to 12, index 1 gives 3 to 5.
                if (bestBeforeSevenCards != null && bestInfoSeven.contains(optimal)) {
                    int closestMatch = bestInfoSeven.indexOf(optimal);
                    int stop = (closestMatch == bestInfoSeven.size() - 1) ? 4 : 3;

                    for (int p = 0; p < stop; p++) {
                        maxCards.add(bestCardsSeven.get((stop == 3) ? closestMatch * stop + ((closestMatch < 3) ? p : p + 1) : (stop * closestMatch) - closestMatch + p));
                    }
                } else if (bestBeforeThreeCards != null && bestInfoThree.contains(optimal)) {
                    int closestMatch = bestInfoThree.indexOf(optimal);
                    // Level 2 puts the four-card slice second from last in a 13-card hand and last
                    // otherwise. Example with 13 cards: index 2 gives positions 6 to 9 and index 3
                    // gives 10 to 12.
                    int stop = (myHand2.size() == 13) ? ((closestMatch == bestInfoThree.size() - 2) ? 4 : 3) : (closestMatch == bestInfoThree.size() - 1) ? 4 : 3;
                    for (int p = 0; p < stop; p++) {
                        maxCards.add(bestCardsThree.get((stop == 3) ? closestMatch * stop + ((closestMatch < 2) ? p : p + 1) : (stop * closestMatch) - closestMatch + p));
                    }

                } else if (bestBeforeSixCards != null && bestInfoSix.contains(optimal)) {
                    int closestMatch = bestInfoSix.indexOf(optimal);
                    int stop = 3;
                    if (myHand2.size() == 13) {
                        // Level 1 puts the four-card slice at index 1: third from last of four
                        // slices, second from last of three, last of two. With 13 cards, index 1
                        // gives positions 3 to 6 and index 2 gives 7 to 9.
                        stop = (closestMatch == bestInfoSix.size() - 3) ? 4 : 3;
                    } else stop = (myHand2.size() == 10) ? ((closestMatch == bestInfoSix.size() - 2) ? 4 : 3) : (closestMatch == bestInfoSix.size() - 1) ? 4 : 3;
                    for (int p = 0; p < stop; p++) {
                        maxCards.add(bestCardsSix.get((stop == 3) ? closestMatch * stop + ((closestMatch < 1) ? p : p + 1) : (stop * closestMatch) - closestMatch + p));
                    }
                } else if (bestBeforeFourCards != null) {
                    int closestMatch = bestInfoFour.indexOf(optimal);
                    int stop = 3;
                    if (myHand2.size() == 13) {
                        // Level 0 puts the four-card slice first, so later slices start one
                        // position on: with 13 cards, index 0 gives 0 to 3 and index 1 gives 4 to
                        // 6.
                        stop = (closestMatch == bestInfoFour.size() - 4) ? 4 : 3;
                    } else stop = (myHand2.size() == 10) ? ((closestMatch == bestInfoFour.size() - 3) ? 4 : 3) : (myHand2.size() == 7) ? ((closestMatch == bestInfoFour.size() - 2) ? 4 : 3) : (closestMatch == bestInfoFour.size() - 1) ? 4 : 3;
                    for (int p = 0; p < stop; p++) {
                        maxCards.add(bestCardsFour.get((stop == 3) ? closestMatch * stop + ((closestMatch > 0) ? p + 1 : p) : (stop * closestMatch) - closestMatch + p));
                    }
                }

                suggestedCards = maxCards;
                // A four-card suggestion in a larger hand parks its fourth card in the bottom seat
                // and suggests three, so the next call takes the parked branch above.
                if (suggestedCards.size() == 4 && myHand2.size() != 4) {
                    Playing.seats.get(Playing.SEAT_BOTTOM).card = suggestedCards.get(suggestedCards.size() - 1);
                    suggestedCards.remove(suggestedCards.size() - 1);
                }
            }

            boolean fourCardHand = myHand.size() == 4;
            int count = 0;
            for (int i = 0; i < suggestedCards.size(); i++) {

                for (int j = 0; j < myHand.size(); j++) {
                    // compareTo gives 0 for any card with the same suit number and rank, so a hand
                    // holding two such cards can give two positions for one suggestion. The count
                    // is checked after every hand position, stopping at three, or four for a
                    // four-card hand.
                    if (suggestedCards.get(i).compareTo(myHand.get(j)) == 0) {
                        myIndices.add(j);
                        count++;
                    }
                    if (fourCardHand) {
                        if (count == 4) return myIndices;
                    } else {
                        if (count == 3) return myIndices;
                    }
                }
            }
        } else {
            // extractMelds takes its cards out of myHand and leaves it empty, so positions are
            // looked up in myHand2, which keeps the order at entry. The first three cards of its
            // result hold the first meld it extracted, when there was one.
            ArrayList<Card> myCards = extractMelds(myHand, playerID);
            int count = 0;
            for (int i = 0; i < myCards.size(); i++) {
                for (int j = 0; j < myHand2.size(); j++) {
                    if (myCards.get(i).compareTo(myHand2.get(j)) == 0) {
                        myIndices.add(j);
                        count++;
                    }
                    if (myHand2.size() == 4) {
                        if (count == 4) return myIndices;
                    } else {
                        if (count == 3) return myIndices;
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Greedily removes melds from myHand in a fixed order: sets, suit runs, runs, suit triples,
     * then pairs with a filler card, repeating each finder until it returns null and appending
     * each meld with its description. Leftovers follow in RankDescendingComparator order and
     * myHand ends empty. The descriptions are then padded to one per slot.
     */
    public static ArrayList<Card> extractMelds(ArrayList<Card> myHand, int seat) {
        ArrayList<Card> copy = null;
        ArrayList<Card> threeOfKind;
        ArrayList<Card> suitRun;
        ArrayList<Card> sequence;
        ArrayList<Card> suitTriple;
        ArrayList<Card> sameRank;
        ArrayList<String> directions = new ArrayList<String>();
        // An empty hand returns an empty list and leaves every seat's tags untouched.
        if (myHand.size() <= 0) return new ArrayList<Card>();
        copy = new ArrayList<Card>();
        /*
         * SET
         * */
        while ((threeOfKind = Card.findThreeOfKind(myHand)) != null) {
            // Each finder sorts myHand in place, and remove drops the chosen cards from it before
            // the next search.
            directions.add(Card.describeMeld(5, threeOfKind));
            for (int i = 0; i < threeOfKind.size(); i++) {
                myHand.remove(threeOfKind.get(i));
                copy.add(threeOfKind.get(i));
            }
        }
        /*
         * STRAIGHT FLUSH
         * */

        while ((suitRun = Card.findSuitRun(myHand)) != null) {
            // describeMeld reads the order findSuitRun returned; runs other than ace-low then go
            // into copy reversed.
            directions.add(Card.describeMeld(4, suitRun));
            if (!isAceLowRun(suitRun)) {
                suitRun = reverseFirstThree(suitRun);
            }
            for (int i = 0; i < suitRun.size(); i++) {
                myHand.remove(suitRun.get(i));
                copy.add(suitRun.get(i));
            }
        }
        /*
         * SEQUENCE
         * */

        while ((sequence = Card.findSequence(myHand)) != null) {
            // As with suit runs: described first, then reversed unless ace-low.
            directions.add(Card.describeMeld(3, sequence));
            if (!isAceLowRun(sequence)) {
                sequence = reverseFirstThree(sequence);
            }
            for (int i = 0; i < sequence.size(); i++) {

                myHand.remove(sequence.get(i));
                copy.add(sequence.get(i));
            }
        }


        /*
         * FLUSH
         * */

        while ((suitTriple = Card.findSuitTriple(myHand)) != null) {
            // Any three cards of one suit, whatever their ranks.
            directions.add(Card.describeMeld(2, suitTriple));
            for (int i = 0; i < suitTriple.size(); i++) {

                myHand.remove(suitTriple.get(i));
                copy.add(suitTriple.get(i));
            }
        }
        /*
         * NUMBER
         * */

        while ((sameRank = Card.findBestGroup(myHand)) != null) {
            // The filler card findBestGroup adds is removed from myHand together with the pair.
            directions.add(Card.describeMeld(1, sameRank));
            for (int i = 0; i < sameRank.size(); i++) {

                myHand.remove(sameRank.get(i));
                copy.add(sameRank.get(i));
            }
        }
        Collections.sort(myHand, new RankDescendingComparator());
        for (int i = 0; i < myHand.size(); i++) copy.add(myHand.get(i));
        myHand.clear();
        // Slot count from the card total: up to 4 cards give 1, up to 7 give 2, up to 10 give 3
        // and more give 4.
        int theTotal = (copy.size() <= 4) ? 1 : (copy.size() <= 7) ? 2 : (copy.size() <= 10) ? 3 : 4;
        // When every slot holds a found meld, copy's last card is the fourth card of the last
        // slot, so its rank is appended to the last key. Example: four melds from 13 cards, the
        // last "2-12/9/5", with a leftover 4 becomes "2-12/9/5/4".
        if (directions.size() == theTotal) {
            String lastDirection = directions.get(directions.size() - 1) + "/" + copy.get(copy.size() - 1).getRank();
            directions.remove(directions.size() - 1);
            directions.add(lastDirection);
        }
        // Missing slots get a type-0 key from the copy positions they cover: slot 0 is 0 to 2,
        // slot 1 is 3 to 5, slot 2 is 6 to 8 and slot 3 is 9 to 12, and the last slot of a smaller
        // hand takes one more (0 to 3, 3 to 6 or 6 to 9). A copy too short for the slot leaves the
        // group empty, giving "0-".
        while (directions.size() < theTotal) {
            ArrayList<Card> HM = new ArrayList<Card>();
            if (directions.size() == 0) {
                int max = (theTotal == 1) ? 3 : 2;
                for (int m = 0; m <= max; m++) {
                    if (copy.size() > max) {
                        HM.add(copy.get(m));
                    } else break;
                }
            } else if (directions.size() == 1) {
                int max = (theTotal == 2) ? 6 : 5;
                for (int m = 3; m <= max; m++) {
                    if (copy.size() > max) {
                        HM.add(copy.get(m));
                    } else break;
                }
            } else if (directions.size() == 2) {
                int max = (theTotal == 3) ? 9 : 8;
                for (int m = 6; m <= max; m++) {
                    if (copy.size() > max) {
                        HM.add(copy.get(m));
                    } else break;
                }
            } else if (directions.size() == 3) {

                for (int m = 9; m <= 12; m++) {
                    if (copy.size() >= 13) {
                        HM.add(copy.get(m));
                    } else break;
                }
            }
            directions.add(Card.describeMeld(0, HM));
        }
        UserData usr;

        // Descriptions are stored as tags only when seat is one of the four player ids;
        // otherwise only the cards are returned.
        if (seat == Playing.SEAT_BOTTOM) {
            usr = Playing.seats.get(Playing.SEAT_BOTTOM);
        } else if (seat == Playing.SEAT_LEFT) {
            usr = Playing.seats.get(Playing.SEAT_LEFT);
        } else if (seat == Playing.SEAT_TOP) {
            usr = Playing.seats.get(Playing.SEAT_TOP);
        } else if (seat == Playing.SEAT_RIGHT) {
            usr = Playing.seats.get(Playing.SEAT_RIGHT);
        } else return copy;
        usr.tags = directions;
        return copy;
    }

    /**
     * Result of analyzeHand: descriptions.get(i) describes slice i and cards holds the slices
     * joined in order; in all mode cards stays empty.
     */
    public static class Melds {
        public ArrayList<Card> cards = new ArrayList<Card>();
        public ArrayList<String> descriptions = new ArrayList<String>();
    }


}
