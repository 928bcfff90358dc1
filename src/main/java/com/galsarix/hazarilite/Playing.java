/*
 * Runs a four-seat card game table: it deals a shuffled deck into four hands, lays them out on
 * screen, plays groups of cards from a hand onto the centre, ranks the groups by their meld keys
 * to find each trick's winner, scores tricks into rounds and decides when the game is over. Table
 * state sits in static fields (seats, rounds, playingHandler, instance) and instance fields such
 * as melds, tricks, currentTurn and gamePhase. Most state changes end with postUpdate, which saves
 * the game, and after a restore applyPhase rebuilds the screen from the saved gamePhase. Delayed
 * work and turn messages go through two DelayedHandler objects made in onCreate, paused in
 * onPause, resumed in onResume and quit in onDestroy. Static forwarders that take the activity as
 * an argument give helper classes access to its members.
 */
package com.galsarix.hazarilite;

import handler.DelayedHandler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alert.PositiveClickListener;
import alert.AlertBuilder;

import app.dialog.DialogActivity;
import app.dialog.SuitRankComparator;
import app.dialog.RankComparator;
import app.dialog.HandSortRunnable;
import app.dialog.PileMoveAnimatorListener;
import app.dialog.PileClearAnimatorListener;
import app.dialog.PileDropAnimatorListener;
import app.dialog.PileRefreshAnimatorListener;
import app.dialog.ScoreBoardLauncher;
import app.dialog.HideViewAnimatorListener;
import app.dialog.GameHandler;
import app.dialog.CardDragListener;
import app.dialog.RearrangeCallback;
import app.dialog.ResumeGameRunnable;
import app.dialog.CardAnimator;
import app.dialog.GameSaver;
import app.dialog.GameStateSaver;
import app.dialog.SavedGameLoader;
import app.dialog.ResultApplier;
import app.dialog.GameFlowCallback;
import app.dialog.CardRevealListener;
import app.dialog.DialogCloseListener;
import app.dialog.RateAppHandler;
import app.game.ui.SortAnimatorListener;
import app.game.ui.SortFinishRunnable;

import card.game.Card;
import card.game.CardGroup;
import card.game.DisplayConfig;
import card.game.SoundPlayer;
import card.game.GameListener;
import card.game.JsonKeys;
import card.game.JsonLoader;
import card.game.PlayerStats;
import card.game.GameState;
import card.game.Round;
import card.game.UserData;

import game.codes.GameCodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.MyPreferance;

public class Playing extends DialogActivity implements View.OnClickListener {
    /**
     * Seat indexes 0–3 are both the keys into seats and the turn positions; animateCardsToTable
     * passes the turn bottom → right → top → left → bottom. Bottom is the only seat whose hand
     * layoutSeatCards draws face up.
     */
    public static int SEAT_BOTTOM = 0;
    public static int SEAT_LEFT = 1;
    public static int SEAT_TOP = 2;
    public static int SEAT_RIGHT = 3;

    /**
     * Keyed by seat index and static, so it outlives any one activity; onCreate and restoreState
     * put a fresh UserData for each seat. Loops here run s from 0 to seats.size() - 1 and call
     * seats.get(s), so they rely on the keys being exactly 0..size-1.
     */
    public static Map<Integer, UserData> seats = new LinkedHashMap<>();
    /**
     * Finished rounds, each a GameState of per-seat PlayerStats and that round's tricks. endRound
     * appends one when the fourth trick is recorded, getWinningSeats sums over it, and
     * restoreState replaces it with the history read from the stats file.
     */
    public static ArrayList<GameState> rounds = new ArrayList<>();
    /**
     * Receives what 11 with the seat to act in an "si" field, and codes 22 and 33 from applyPhase.
     * It is static and set to null in onDestroy, so each sender here checks it for null first.
     */
    public static DelayedHandler playingHandler;
    /**
     * Set in onCreate after the rate prompt and before the seats and the deck are built.
     */
    public static Playing instance;
    /**
     * Tricks of the current round, each a Round whose id is the winning seat and whose map holds
     * seat-to-cards. Four entries mark a finished round: endRound then files a GameState, and the
     * PLAYING branch of applyPhase clears the list and checks for a game result.
     */
    public ArrayList<Round> tricks;
    /**
     * One Card view per key in Card.cardKeys, made once in onCreate and attached to the frmTemp
     * layout. Dealing, addCardToSeat and the restore of centre groups all hand out these same
     * views, so a card's view object is reused from round to round.
     */
    public ArrayList<Card> deck;
    public int baseIndex = -1;
    public int nextIndex = baseIndex + 1;
    public int prevIndex = baseIndex - 1;
    public int lastCardIndex = 12;
    /**
     * finishTrick lets a tap through only while notifying is true and waiting is false; an
     * automatic finish ignores both flags.
     */
    public boolean waiting = false;
    public boolean notifying = false;
    /**
     * Holds the bottom seat's most recent play; animateCardsToTable clears it and adds each
     * selected card as the play starts.
     */
    public ArrayList<Card> discardedCards = new ArrayList<>();
    // 111 and 222 select the two hand sort orders
    public int sortMode = 111;
    public FrameLayout playLayout;
    public Button readyButton;
    public Button autoSortButton;
    public Button sortButton;
    /**
     * Read from the "Dealer" field of a saved snapshot.
     */
    public int dealerSeat = -1;
    /**
     * Seat expected to act next. Each play moves it to the following seat, and highlightTurn
     * results overwrite it with the trick winner; sendTurnMessage sends this value.
     */
    public int currentTurn = 0;
    /**
     * Scale of cards on the table. getCardOffsets, arrangeMelds and animateCardsToTable space
     * groups by cardWidth * cardScale, so a change here also moves where groups land.
     */
    public float cardScale = 0.7f;
    /**
     * Each group keeps the seat it came from and its meld key.
     */
    public ArrayList<CardGroup> melds = new ArrayList();
    /**
     * Runs delayed work such as SavedGameLoader, CardAnimator, ResultApplier and
     * ScoreBoardLauncher; it is null after onDestroy, so each post checks for null.
     */
    public DelayedHandler gameHandler;
    /**
     * Centre marker that is also the anchor for played groups: arrangeMelds and
     * animateCardsToTable place each seat's group around its on-screen location, and highlightTurn
     * points its drawable at the trick winner.
     */
    public ImageView arrowButton;
    /**
     * Holds a GameCodes value; postUpdate saves it and applyPhase rebuilds the table from it after
     * a restore.
     */
    public int gamePhase = 0;
    /**
     * Set on bottom-seat cards only in the REARRANGE phase and taken off again on ready and in
     * later phases.
     */
    public final View.OnTouchListener touchListener = new CardDragListener(
            this);

    /**
     * Only the trick list is made here; views, seats, the deck and the handlers are built in
     * onCreate.
     */
    public Playing() {
        tricks = new ArrayList<>();
    }

    /**
     * The static forwarders from here on take the activity as an argument and pass straight to the
     * matching instance member or field with no logic of their own; the setters return the value
     * they stored.
     */
    public static String meldKeyOf(Playing instance, ArrayList comboHand, ArrayList fullHand) {
        return instance.buildMeldKey(comboHand, fullHand);
    }

    public static ArrayList getMelds(Playing instance) {
        return instance.melds;
    }

    public static ArrayList setMelds(Playing instance, ArrayList newMelds) {
        instance.melds = newMelds;
        return newMelds;
    }

    public static int setGamePhase(Playing instance, int phase) {
        instance.gamePhase = phase;
        return phase;
    }

    public static void raiseCardAt(Playing instance, int index) {
        instance.raiseCard(index);
    }

    public static void moveCardOf(Playing instance, int targetSlot, int cardIndex) {
        instance.moveCard(targetSlot, cardIndex);
    }

    public static void animatePlay(Playing instance, int seat, ArrayList indices, boolean isFaceUp) {
        instance.animateCardsToTable(seat, indices, isFaceUp);
    }

    public static void restoreStateOf(Playing instance, Activity activity, JSONObject root) {
        instance.restoreState(activity, root);
    }

    public static void finishTrickOf(Playing instance, boolean autoFinish) {
        instance.finishTrick(autoFinish);
    }

    // Keys have the form "<type>-<v1>/<v2>/..."; returns true when the candidate beats the base
    public static boolean compareMeldKeys(String candidateKey, String baseKey) {
        if (candidateKey.equals("")) return false;
        if (candidateKey.equals("")) return true;
        // Each key is split once on "-" and its card part on "/". Any failure, such as a missing
        // "-", a non-numeric value or reading past a short value list, is caught below and the
        // method then answers true.
        try {
            String[] candidateParts = candidateKey.split("-");
            int candidateRank = Integer.parseInt(candidateParts[0]);
            String candidateCards = candidateParts[1];
            String[] baseParts = baseKey.split("-");
            int baseRank = Integer.parseInt(baseParts[0]);
            String baseCards = baseParts[1];
            // The type number before "-" decides first; the values are only compared when both
            // keys share the same type.
            if (candidateRank > baseRank) return true;
            if (candidateRank < baseRank) return false;
            if (candidateRank == baseRank) {
                String[] candidateNums = candidateCards.split("/");
                int[] candidateVals = new int[candidateNums.length];
                for (int t = 0; t < candidateVals.length; t++)
                    candidateVals[t] = Integer.parseInt(candidateNums[t]);
                String[] baseCardStrs = baseCards.split("/");
                int[] baseVals = new int[baseCardStrs.length];
                for (int t = 0; t < baseVals.length; t++)
                    baseVals[t] = Integer.parseInt(baseCardStrs[t]);

                // Type 5: the higher first value wins, and on a tie the candidate wins when it has
                // no more values than the base. For example "5-9/9/9" beats "5-9/9/9/9" because 3
                // ≤ 4, while the reverse comparison returns false.
                if (candidateRank == 5) {
                    return candidateVals[0] > baseVals[0] || (candidateVals[0] == baseVals[0] && candidateVals.length <= baseVals.length);
                }
                // Types 3 and 4 with equal first values: a three-value candidate wins outright, a
                // four-value candidate wins when its fourth value is at least the base's fourth,
                // and other lengths win only when shorter. A four-value candidate against a
                // three-value base reads past the base array, which the catch turns into true.
                if (candidateRank == 4 || candidateRank == 3) {
                    if (candidateVals[0] > baseVals[0]) return true;
                    if (candidateVals[0] < baseVals[0]) return false;
                    if (candidateVals[0] == baseVals[0]) {
                        if (candidateVals.length == 3) return true;
                        if (candidateVals.length == 4) {
                            return candidateVals[3] >= baseVals[3];
                        }
                        if (candidateVals.length != baseVals.length)
                            return candidateVals.length < baseVals.length;
                    }
                }
                // Types 0–2 compare the first three values in order, like a lexicographic sort.
                // With all three equal, two four-value keys are settled by the fourth value, with
                // equal counting as a win; otherwise the candidate wins if it is not longer.
                // Example: "2-14/13/12" against "2-14/13/11" returns true at the third value.
                if (candidateRank == 2 || candidateRank == 1 || candidateRank == 0) {
                    if (candidateVals[0] > baseVals[0]) return true;
                    if (candidateVals[0] < baseVals[0]) return false;
                    if (candidateVals[0] == baseVals[0] && candidateVals[1] > baseVals[1])
                        return true;
                    if (candidateVals[0] == baseVals[0] && candidateVals[1] < baseVals[1])
                        return false;
                    if (candidateVals[0] == baseVals[0] && candidateVals[1] == baseVals[1] && candidateVals[2] > baseVals[2])
                        return true;
                    if (candidateVals[0] == baseVals[0] && candidateVals[1] == baseVals[1] && candidateVals[2] < baseVals[2])
                        return false;
                    if (candidateVals[0] == baseVals[0] && candidateVals[1] == baseVals[1] && candidateVals[2] == baseVals[2]) {
                        if (candidateVals.length == 4 && baseVals.length == 4) {
                            return !((candidateVals[3] < baseVals[3]));
                        }
                        return candidateVals.length <= baseVals.length;
                    }
                }
                // Same-type pairs that no rule above settled go to the candidate, so an exact tie
                // answers true.
                return true;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public static JSONArray getSeatCardsJson(Playing instance, int seat) {
        return instance.seatCardsToJson(seat);
    }

    public static void layoutSeatCardsOf(Playing instance, int seat, int tag) {
        instance.layoutSeatCards(seat, tag);
    }

    /**
     * Returns true when the type number differs or any of the first three values differ; a fourth
     * value and the key length are ignored, so "3-10/10/10" and "3-10/10/10/9" count as the same.
     * A parse or index failure returns false.
     */
    public static boolean differsFrom(String candidateKey, String baseKey) {
        try {
            String[] candidateParts = candidateKey.split("-");
            int candidateRank = Integer.parseInt(candidateParts[0]);
            String candidateCards = candidateParts[1];
            String[] baseParts = baseKey.split("-");
            int baseRank = Integer.parseInt(baseParts[0]);
            String baseCards = baseParts[1];
            if (candidateRank > baseRank) return true;
            if (candidateRank < baseRank) return true;
            if (candidateRank == baseRank) {
                String[] candidateNums = candidateCards.split("/");
                int[] candidateVals = new int[candidateNums.length];
                for (int t = 0; t < candidateVals.length; t++)
                    candidateVals[t] = Integer.parseInt(candidateNums[t]);
                String[] baseCardStrs = baseCards.split("/");
                int[] baseVals = new int[baseCardStrs.length];
                for (int t = 0; t < baseVals.length; t++)
                    baseVals[t] = Integer.parseInt(baseCardStrs[t]);
                if (candidateVals[0] != baseVals[0]) return true;
                if (candidateVals[1] != baseVals[1]) return true;
                return candidateVals[2] != baseVals[2];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static void sendToHandler(Playing instance) {
        instance.sendTurnMessage();
    }

    public static void dealCards(Playing instance) {
        instance.dealRound();
    }

    public static void initHandlers(Playing instance) {
        instance.initHandlersSync();
    }

    public static void advanceTurn(Playing instance) {
        instance.passTurn();
    }

    public static ArrayList getWinningSeats(Playing instance) {
        return instance.getWinningSeats();
    }

    public static int getCurrentTurn(Playing instance) {
        return instance.currentTurn;
    }

    public static int getDealer(Playing instance) {
        return instance.dealerSeat;
    }

    public static void startNewGame(Playing instance) {
        instance.startNewGame();
    }

    public static int getGamePhase(Playing instance) {
        return instance.gamePhase;
    }

    public static View.OnTouchListener getTouchListener(Playing instance) {
        return instance.touchListener;
    }

    /**
     * Takes the first deck view whose toString equals the key and appends it to the seat's hand;
     * the keys come from the same toString form that seatCardsToJson writes.
     */
    public final void addCardToSeat(String key, int seat) {
        Card found = null;
        for (int i = 0; i < deck.size(); i++) {
            if (key.contentEquals(deck.get(i).toString())) {
                found = deck.get(i);
                break;
            }
        }
        seats.get(seat).cards.add(found);
    }

    /**
     * Top and bottom seats get a horizontal row from getSlotPositions; left and right get a
     * vertical column from getSeatPositions. Each card is untinted, shown, drawn face up only for
     * the bottom seat and animated to its slot over duration ms; applyPhase passes 0 to jump at
     * once. The slot lists are indexed by hand position, so the hand order is the on-screen order.
     */
    public final void layoutSeatCards(int seat, int duration) {
        ArrayList<Card> cards = seats.get(seat).cards;
        int total = cards.size();
        ArrayList<Float> xSlots;
        ArrayList<Float> ySlots;
        if (seat != SEAT_TOP && seat != SEAT_BOTTOM) {
            xSlots = getSeatPositions(seat, cards, true);
            ySlots = getSeatPositions(seat, cards, false);
        } else {
            xSlots = getSlotPositions(seat, total, true);
            ySlots = getSlotPositions(seat, total, false);
        }
        for (int i = 0; i < total; i++) {
            Card card = cards.get(i);
            card.clearColorFilter();
            card.setVisibility(View.VISIBLE);
            if (seat == SEAT_BOTTOM) {
                card.updateImage();
            } else {
                card.showBack();
            }
            card.bringToFront();
            card.setTag(card.getCardsParam());
            ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(card,
                    PropertyValuesHolder.ofFloat(View.X, xSlots.get(i).floatValue()),
                    PropertyValuesHolder.ofFloat(View.Y, ySlots.get(i).floatValue()));
            move.setDuration(duration);
            move.start();
        }
    }

    /**
     * Sends the bottom card at index back to its own row slot and to the baseline y = screenHeight
     * - cardHeight in 200 ms, brought to the front so it draws over its neighbours.
     */
    public final void raiseCard(int index) {
        ImageView card = seats.get(SEAT_BOTTOM).cards.get(index);
        card.bringToFront();
        card.invalidate();
        int screenH = DisplayConfig.getInstance().screenHeight;
        ArrayList<Float> xSlots = getSlotPositions(SEAT_BOTTOM, seats.get(SEAT_BOTTOM).cards.size(), true);
        float endY = screenH - DisplayConfig.getInstance().cardHeight;
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, xSlots.get(index).floatValue())
                .setDuration(200L);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, endY).setDuration(200L);
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveX, moveY);
        moveSet.start();
    }

    /**
     * Animates the card at cardIndex to the x of targetSlot in the bottom row; the hand list order
     * is not changed by this call.
     */
    public final void moveCard(int targetSlot, int cardIndex) {
        int screenH = DisplayConfig.getInstance().screenHeight;
        ArrayList<Float> xSlots = getSlotPositions(SEAT_BOTTOM, seats.get(SEAT_BOTTOM).cards.size(), true);
        float endY = screenH - DisplayConfig.getInstance().cardHeight;
        ImageView card = seats.get(SEAT_BOTTOM).cards.get(cardIndex);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, xSlots.get(targetSlot).floatValue())
                .setDuration(200L);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, endY).setDuration(200L);
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveX, moveY);
        moveSet.start();
    }

    /**
     * Snapshots the current centre groups into a Round keyed by seat, with the winner as its id.
     * The map keeps one entry per seat, so a later group from the same seat replaces an earlier
     * one.
     */
    public final void recordTrick(int winnerSeat) {
        Round trickResult = new Round();

        for (int ci = 0; ci < melds.size(); ci++) {
            trickResult.hands.put(melds.get(ci).seat, melds.get(ci).cards);
        }

        trickResult.id = winnerSeat;
        tricks.add(trickResult);
    }

    /**
     * Writes the seat's hand as card toString values in hand order, the form addCardToSeat reads
     * back.
     */
    public final JSONArray seatCardsToJson(int seat) {
        JSONArray cardsJson = new JSONArray();
        for (int i = 0; i < seats.get(seat).cards.size(); i++) {
            cardsJson.put(seats.get(seat).cards.get(i).toString());
        }
        return cardsJson;
    }

    /**
     * Column layout for side seats. The x list repeats one value: half a card off the left edge
     * for LEFT, half off the right edge for RIGHT, centred for TOP, 0 otherwise. The y list
     * centres on screenHeight/2 - cardWidth with spread s = 10dp between cards: four cards sit at
     * anchor −1.5s, −0.5s, +0.5s, +1.5s, and five at −2s, −s, 0, +s, +2s. Entries are inserted at
     * both ends, so list order runs from top to bottom.
     */
    public ArrayList<Float> getSeatPositions(int seat, ArrayList<Card> cards, boolean horizontal) {
        ArrayList<Float> slots = new ArrayList<>();
        int anchorY = (int) (DisplayConfig.getInstance().screenHeight / 2 - DisplayConfig.getInstance().cardWidth);
        int[] anchor = new int[2];
        float spread = DisplayConfig.dp(10);
        float half = spread / 2;
        float offset = half;
        if (seat == SEAT_LEFT) {
            anchor[0] = (int) (-DisplayConfig.getInstance().cardWidth / 2);
        } else if (seat == SEAT_TOP) {
            anchor[0] = (int) (DisplayConfig.getInstance().screenWidth / 2 - DisplayConfig.getInstance().cardWidth / 2);
        } else if (seat == SEAT_RIGHT) {
            anchor[0] = (int) (DisplayConfig.getInstance().screenWidth - DisplayConfig.getInstance().cardWidth / 2);
        }
        int total = cards.size();
        if (horizontal) {
            for (int i = 0; i < total; i++) {
                slots.add(Float.valueOf(anchor[0]));
            }
        }
        if (!horizontal) {
            if (total % 2 == 0) {
                offset = half;
                for (int i = 0; i < total / 2; i++) {
                    slots.add(0, Float.valueOf(anchorY - offset));
                    slots.add(Float.valueOf(anchorY + offset));
                    offset = half + spread * (i + 1);
                }
            } else {
                offset = anchorY;
                slots.add(0, Float.valueOf(offset));
                float part = spread;
                for (int i = 0; i < (total - 1) / 2; i++) {
                    slots.add(0, Float.valueOf(offset - part));
                    slots.add(Float.valueOf(offset + part));
                    part = spread * (i + 2);
                }
            }
        }
        return slots;
    }

    /**
     * Copies the groups before clearing melds, so the CardAnimator posted 100 ms later still has
     * the cards to move to the winning seat, while the state saved by postUpdate in between
     * already has an empty centre and the PLAYING phase.
     */
    public final void collectMelds(int seat) {
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.winnerHandSound);
        ArrayList<CardGroup> current = new ArrayList<>();
        current.addAll(melds);
        melds.clear();
        gamePhase = GameCodes.PLAYING;
        postUpdate();
        if (gameHandler != null) {
            gameHandler.postDelayed(new CardAnimator(this, seat, current), 100L);
        }
    }

    /**
     * Builds a message with what = 11 and the JSON object {"si": currentTurn}; when playingHandler
     * is null, as after onDestroy, nothing is sent.
     */
    public final void sendTurnMessage() {
        JSONObject outbound = new JSONObject();
        try {
            outbound.put("si",
                    currentTurn);
            Message msg = new Message();
            msg.obj = outbound;
            msg.what = 11;
            if (playingHandler != null) {
                playingHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen edge midpoint for a seat: bottom centre, left middle, top centre or right middle; any
     * other value gives (0, 0).
     */
    public int[] getSeatOrigin(int seat) {
        int[] pointXY = new int[2];
        if (seat == SEAT_BOTTOM) {
            pointXY[0] = DisplayConfig.getInstance().screenWidth / 2;
            pointXY[1] = DisplayConfig.getInstance().screenHeight;
        } else if (seat == SEAT_LEFT) {
            pointXY[0] = 0;
            pointXY[1] = DisplayConfig.getInstance().screenHeight / 2;
        } else if (seat == SEAT_TOP) {
            pointXY[0] = DisplayConfig.getInstance().screenWidth / 2;
            pointXY[1] = 0;
        } else if (seat == SEAT_RIGHT) {
            pointXY[0] = DisplayConfig.getInstance().screenWidth;
            pointXY[1] = DisplayConfig.getInstance().screenHeight / 2;
        }
        return pointXY;
    }

    /**
     * Each state save in this class goes through here and runs synchronously.
     */
    public void postUpdate() {
        runUpdateSync();
    }

    /**
     * run() is called directly, so the saver's work executes on this thread before join() is
     * reached; an interrupt during join is only logged.
     */
    public void runUpdateSync() {
        GameSaver gameSaver = new GameSaver(this);
        gameSaver.run();
        try {
            gameSaver.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * gamePhase passes through COLLECTING and COLLECTED with no save in between; collectMelds then
     * sets PLAYING and saves, so PLAYING is the value stored.
     */
    public final void passTurn() {
        gamePhase = GameCodes.COLLECTING;
        arrowButton.setVisibility(View.INVISIBLE);
        gamePhase = GameCodes.COLLECTED;
        collectMelds(currentTurn);
    }

    @SuppressLint("HandlerLeak")
    public final void initHandlersSync() {
        gameHandler = new DelayedHandler(this, "GameHandler");
        playingHandler = new GameHandler(this, this, "PlayingHandler");
    }

    /**
     * Same synchronous run-then-join pattern as runUpdateSync, with GameStateSaver.
     */
    public void runInitSync() {
        GameStateSaver gameState = new GameStateSaver(this);
        gameState.run();
        try {
            gameState.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deals a fresh round, with RearrangeCallback taking the dealing callbacks instead of the
     * new-game flow.
     */
    public final void dealRound() {
        dealAnimated(new RearrangeCallback(this));
    }

    /**
     * Saves the START phase first, then copies the target points and round count from preferences
     * into DisplayConfig, where getWinningSeats reads them to decide when the game ends;
     * restoreState sets the same two fields from the snapshot instead.
     */
    public final void startNewGame() {
        gamePhase = GameCodes.START;
        postUpdate();
        DisplayConfig.getInstance().maxPoints = MyPreferance.getGamePoint();
        DisplayConfig.getInstance().noOfRounds = MyPreferance.getGameRound();
        dealAnimated(new GameFlowCallback(this));
    }

    /**
     * Drops the bottom seat's selected card, then tells playingHandler that currentTurn may act.
     */
    public final void clearSelection() {
        seats.get(SEAT_BOTTOM).card = null;
        sendTurnMessage();
    }

    /**
     * Places every group in melds at once (zero duration) around arrowButton: above it for TOP,
     * below for BOTTOM, right of it for RIGHT and left of it for LEFT, where x is pulled back by
     * the whole group width plus two gaps. Cards are scaled to cardScale, straightened, shown and
     * redrawn. getCardOffsets gives three offsets for a three-card group and four otherwise, so
     * each group is expected to hold three or four cards.
     */
    public final void arrangeMelds() {
        for (int i = 0; i < melds.size(); i++) {
            int cardCount = melds.get(i).cards.size();
            int[] origin = new int[2];
            float targetWidth = DisplayConfig.getInstance().cardWidth * cardScale;
            // gap is half the width lost to scaling; with cardWidth 100 and cardScale 0.7 it is
            // 15, so a three-card LEFT group starts 3 × 70 + 30 = 240 px left of the arrow.
            float gap = (DisplayConfig.getInstance().cardWidth - DisplayConfig.getInstance().cardWidth * cardScale) / 2;
            float posX = 0;
            float originY = 0;
            int seat = 0;
            for (int j = 0; j < cardCount; j++) {
                seat = melds.get(i).seat;
                float[] offsets = getCardOffsets(cardCount == 3, seat);
                arrowButton.getLocationInWindow(origin);
                if (seat == SEAT_TOP) {
                    posX = origin[0];
                    originY = origin[1] - DisplayConfig.getInstance().cardHeight;
                } else if (seat == SEAT_RIGHT) {
                    posX = origin[0] + arrowButton.getWidth();
                    originY = origin[1] + (arrowButton.getHeight() / 2 - (DisplayConfig.getInstance().cardHeight / 2));
                } else if (seat == SEAT_LEFT) {
                    posX = origin[0] - (targetWidth * cardCount) - gap * 2;
                    originY = origin[1] + (arrowButton.getHeight() / 2 - (DisplayConfig.getInstance().cardHeight / 2));
                } else if (seat == SEAT_BOTTOM) {
                    posX = origin[0];
                    originY = origin[1] + arrowButton.getHeight();
                }
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(melds.get(i).cards.get(j), View.X, posX + offsets[j]);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(melds.get(i).cards.get(j), View.Y, originY);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(melds.get(i).cards.get(j), View.SCALE_X, cardScale);
                ObjectAnimator anim4 = ObjectAnimator.ofFloat(melds.get(i).cards.get(j), View.SCALE_Y, cardScale);
                ObjectAnimator anim5 = ObjectAnimator.ofFloat(melds.get(i).cards.get(j), View.ROTATION, 0);

                AnimatorSet animation = new AnimatorSet();
                animation.playTogether(anim1, anim2, anim5, anim3, anim4);
                animation.setDuration(0L);

                melds.get(i).cards.get(j).setVisibility(View.VISIBLE);
                animation.start();
                melds.get(i).cards.get(j).updateImage();
                melds.get(i).cards.get(j).invalidate();
            }
        }
    }

    /**
     * A tap (autoFinish false) only goes on while notifying is true and waiting is false; an
     * automatic call always goes on. The bottom hand is copied before Card.findHintIndices scans
     * it, and the groups it returns are applied by HandSortRunnable on the UI thread.
     */
    public final void finishTrick(boolean autoFinish) {
        if (!notifying || waiting) {
            if (!autoFinish) {
                return;
            }
        }
        notifying = false;
        findViewById(R.id.tvNotification).setVisibility(View.GONE);
        if (!autoFinish) {
            findViewById(R.id.btnPlayPLaying).bringToFront();
            findViewById(R.id.btnPlayPLaying).setVisibility(View.GONE);
        }
        ArrayList<Card> copy = new ArrayList<>();
        copy.addAll(seats.get(SEAT_BOTTOM).cards);
        ArrayList roundMelds = Card.findHintIndices(copy, SEAT_BOTTOM);
        runOnUiThread(new HandSortRunnable(this, roundMelds));
    }

    /**
     * Matches by rank and suit rather than by object, so a separately built Card with the same
     * face still finds its position; returns the first match or -1.
     */
    public int indexOfCard(Card original) {
        for (int row = 0; row < seats.get(SEAT_BOTTOM).cards.size(); row++) {
            if (original.getRank() == seats.get(SEAT_BOTTOM).cards.get(row).getRank()
                    && original.getSuitInt() == seats.get(SEAT_BOTTOM).cards.get(row).getSuitInt()) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Shows the notification banner with msg; finishTrick and the ready button hide it again.
     */
    public final void showNotification(String msg) {
        findViewById(R.id.tvNotification).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvNotification)).setText(msg);
    }

    /**
     * Horizontal offsets from a group's x origin, with w = cardWidth * cardScale. Side seats lay
     * cards out rightward from the origin (0, w, 2w, 3w). Top and bottom centre on the origin:
     * three cards at −w, 0, w; four at −1.5w, −w/2, w/2, 1.5w, since gap equals w/2. With
     * cardWidth 100 and scale 0.7 the four offsets are −105, −35, 35, 105, an even 70 apart.
     */
    public final float[] getCardOffsets(boolean burst, int key) {
        float targetWidth = DisplayConfig.getInstance().cardWidth * cardScale;
        float gap = (DisplayConfig.getInstance().cardWidth / 2) * cardScale;
        if (burst) {
            if (key == SEAT_LEFT || key == SEAT_RIGHT) {
                return new float[]{0 * targetWidth, 1 * targetWidth, 2 * targetWidth};
            } else {
                return new float[]{-1 * targetWidth, 0, 1 * targetWidth};
            }
        } else {
            if (key == SEAT_LEFT || key == SEAT_RIGHT) {
                return new float[]{0 * targetWidth, 1 * targetWidth, 2 * targetWidth,
                        3 * targetWidth};
            } else {
                return new float[]{-1.5f * targetWidth, -1 * gap, 1 * gap,
                        1.5f * targetWidth};
            }
        }
    }

    /**
     * Rebuilds the screen for the restored gamePhase. All branches but START and the two result
     * codes first place the hands with zero-duration layouts, and most also re-place the centre
     * groups with arrangeMelds, so the table appears at once. A phase that matches no branch
     * leaves the screen as it is.
     */
    public static void applyPhase(Playing instance) {
        int phase = instance.gamePhase;
        if (phase == GameCodes.START) {
            instance.startNewGame();
        } else if (phase == GameCodes.REARRANGE) {
            // Rearrange phase: the player may still drag and sort, so touch handling and both sort
            // buttons come back along with the ready button.
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.autoSortButton.setVisibility(View.VISIBLE);
            instance.sortButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                seats.get(SEAT_BOTTOM).cards.get(i).updateImage();
                seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(instance.touchListener);
            }
            instance.showNotification("Rearrange cards than click ready");
            instance.readyButton.setVisibility(View.VISIBLE);
        } else if (phase == GameCodes.READY) {
            // Ready phase: dragging and sorting end, and clearSelection sends the turn message so
            // play goes on from currentTurn.
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.findViewById(R.id.tvNotification).setVisibility(View.GONE);
            instance.findViewById(R.id.btnReady).setVisibility(View.GONE);
            for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(null);
            }
            instance.findViewById(R.id.btnautoSort).setVisibility(View.GONE);
            instance.findViewById(R.id.btnSort).setVisibility(View.GONE);
            instance.clearSelection();
        } else if (phase == GameCodes.PLAYING) {
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.findViewById(R.id.btnReady).setVisibility(View.GONE);
            try {
                for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                    seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance.findViewById(R.id.btnautoSort).setVisibility(View.GONE);
            instance.findViewById(R.id.btnSort).setVisibility(View.GONE);
            for (int i = 0; i < instance.melds.size(); i++) {
                for (int j = 0; j < instance.melds.get(i).cards.size(); j++) {
                    instance.melds.get(i).cards.get(j).setVisibility(View.VISIBLE);
                }
            }
            // Four recorded tricks end the round: the list is cleared and ResultApplier runs 500
            // ms later with getWinningSeats, which is null unless the game-end rule is met.
            // Otherwise the current seat is told to move.
            if (instance.tricks.size() >= 4) {
                instance.tricks.clear();
                ArrayList<Integer> winners = instance.getWinningSeats();
                if (instance.gameHandler != null) {
                    instance.gameHandler.postDelayed(new ResultApplier(instance, winners), 500L);
                }
            } else {
                instance.sendTurnMessage();
            }
        } else if (phase == GameCodes.TRICK_DONE) {
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.findViewById(R.id.btnReady).setVisibility(View.GONE);
            try {
                for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                    seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance.findViewById(R.id.btnautoSort).setVisibility(View.GONE);
            instance.findViewById(R.id.btnSort).setVisibility(View.GONE);
            // Trick complete: the winning group is found again and tinted, then either the arrow
            // waits for a tap or, with auto hand on, the cards are collected at once.
            instance.currentTurn = instance.highlightTurn();
            for (int i = 0; i < instance.melds.size(); i++) {
                for (int j = 0; j < instance.melds.get(i).cards.size(); j++) {
                    instance.melds.get(i).cards.get(j).setVisibility(View.VISIBLE);
                }
            }
            if (!MyPreferance.isAutoHand()) {
                instance.arrowButton.setVisibility(View.VISIBLE);
            } else {
                instance.passTurn();
            }
        } else if (phase == GameCodes.SCORED) {
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            // Scored phase: the winner is found again and the trick is recorded into tricks from
            // the restored groups.
            instance.currentTurn = instance.highlightTurn();
            instance.recordTrick(instance.currentTurn);
        } else if (phase == GameCodes.TRICK_SAVED) {
            // Trick saved: touch and sorting are switched off, the winner is highlighted, and the
            // same arrow-or-auto choice as in TRICK_DONE is made.
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            try {
                for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                    seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance.findViewById(R.id.btnautoSort).setVisibility(View.GONE);
            instance.findViewById(R.id.btnSort).setVisibility(View.GONE);
            if (!MyPreferance.isAutoHand()) {
                instance.arrowButton.setVisibility(View.VISIBLE);
            }
            instance.currentTurn = instance.highlightTurn();
            instance.findViewById(R.id.btnReady).setVisibility(View.GONE);
            for (int i = 0; i < instance.melds.size(); i++) {
                for (int j = 0; j < instance.melds.get(i).cards.size(); j++) {
                    instance.melds.get(i).cards.get(j).setVisibility(View.VISIBLE);
                }
            }
            if (!MyPreferance.isAutoHand()) {
                instance.arrowButton.setVisibility(View.VISIBLE);
            } else {
                instance.passTurn();
            }
        } else if (phase == GameCodes.COLLECTING) {
            // Collecting restores only the layout and hides the arrow; COLLECTED also goes on to
            // collect the centre toward currentTurn.
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.arrowButton.setVisibility(View.INVISIBLE);
        } else if (phase == GameCodes.COLLECTED) {
            instance.arrangeMelds();
            for (int s = 0; s < seats.size(); s++) {
                instance.layoutSeatCards(s, 0);
            }
            instance.collectMelds(instance.currentTurn);
        } else if (phase == GameCodes.NO_WINNER) {
            try {
                // Result phases send what 22 (no winner) or 33 (winner shown) to playingHandler
                // and return early when it is null.
                Message msg = new Message();
                msg.what = 22;
                if (playingHandler == null) return;
                playingHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (phase == GameCodes.WINNER_SHOWN) {
            try {
                Message msg = new Message();
                msg.what = 33;
                if (playingHandler == null) return;
                playingHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the cards at the given indices of allCards, in index order, and returns
     * Card.firstMeldKey for that subset.
     */
    public final String buildMeldKey(ArrayList<Integer> indices, ArrayList<Card> allCards) {
        ArrayList<Card> subset = new ArrayList();
        for (int i = 0; i < indices.size(); i++) {
            subset.add(allCards.get(indices.get(i).intValue()));
        }
        return Card.firstMeldKey(subset);
    }

    /**
     * Sorts the list in place and returns that same list; mode 111 uses SuitRankComparator, any
     * other mode RankComparator.
     */
    public ArrayList<Card> sortHand(ArrayList<Card> hand, int mode) {
        if (mode == 111) {
            Collections.sort(hand, new SuitRankComparator(this));
        } else {
            Collections.sort(hand, new RankComparator(this));
        }
        return hand;
    }

    /**
     * Plays the cards at the given hand indices of one seat onto the centre. Each card gets its
     * own AnimatorSet lasting getGameSpeed() × 300 ms, so speed 1.5 gives 450 ms. On the last
     * selected card the play is committed: the key is built, the cards leave the hand, a CardGroup
     * joins melds, the turn moves on and the state is saved; the fourth group of a trick sets
     * TRICK_DONE. The method is synchronized, so two threads cannot run a play on this instance at
     * once.
     */
    public final synchronized void animateCardsToTable(int seat, ArrayList<Integer> selected, boolean faceUp) {
        try {
            long dur = (long) (MyPreferance.getGameSpeed() * 300);

            int[] hero = new int[2];
            float targetWidth = DisplayConfig.getInstance().cardWidth * cardScale;
            float gap = (DisplayConfig.getInstance().cardWidth - DisplayConfig.getInstance().cardWidth * cardScale) / 2;

            if (selected != null && selected.size() != 0) {
                SoundPlayer.getInstance(getApplicationContext())
                        .playSound(SoundPlayer.cardThrowSound);

                // Bottom seat: indices are read against fullDeck2, a copy taken before any
                // removal, and cards reach table scale through the animation rather than being
                // rescaled at once.
                if (seat == SEAT_BOTTOM) {
                    ArrayList<Card> selectedCards2;
                    discardedCards.clear();
                    arrowButton.getLocationInWindow(hero);
                    float posX2 = hero[0];
                    float posY2 = hero[1] + arrowButton.getHeight();
                    float[] offsets2 = getCardOffsets(selected.size() == 3, seat);
                    selectedCards2 = new ArrayList();
                    ArrayList<Card> fullDeck2 = new ArrayList();
                    fullDeck2.addAll(seats.get(SEAT_BOTTOM).getCards());

                    for (int i2 = 0; i2 < selected.size(); i2++) {
                        Card card2 = fullDeck2.get(selected.get(i2).intValue());
                        selectedCards2.add(card2);
                        discardedCards.add(card2);
                        card2.bringToFront();

                        ObjectAnimator animX = ObjectAnimator.ofFloat(card2, View.X, posX2 + offsets2[i2]);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(card2, View.Y, posY2);
                        ObjectAnimator animSx = ObjectAnimator.ofFloat(card2, View.SCALE_X, cardScale);
                        ObjectAnimator animSy = ObjectAnimator.ofFloat(card2, View.SCALE_Y, cardScale);
                        ObjectAnimator animRot = ObjectAnimator.ofFloat(card2, View.ROTATION, 0);

                        AnimatorSet aSet = new AnimatorSet();
                        aSet.playTogether(animX, animY, animRot, animSx, animSy);
                        aSet.setDuration(dur);
                        aSet.setStartDelay(10);
                        aSet.start();

                        if (i2 == selected.size() - 1) {
                            ArrayList<Card> meldCandidate = new ArrayList();
                            meldCandidate.addAll(selectedCards2);
                            // A four-card play is keyed on its first three cards, so
                            // Card.firstMeldKey is given three cards for it.
                            if (meldCandidate.size() == 4) {
                                meldCandidate.remove(meldCandidate.size() - 1);
                            }
                            String meldKey = Card.firstMeldKey(meldCandidate);
                            seats.get(SEAT_BOTTOM).setToken(meldKey);
                            seats.get(SEAT_BOTTOM).getCards().removeAll(selectedCards2);
                            melds.add(new CardGroup(selectedCards2, meldKey, seat));
                            // Turn order after a play: bottom → right, right → top, top → left,
                            // left → bottom.
                            currentTurn = SEAT_RIGHT;
                            if (melds.size() == 4) {
                                gamePhase = GameCodes.TRICK_DONE;
                            }
                            postUpdate();
                        }
                        aSet.addListener(new PileMoveAnimatorListener(this, i2, selected, seat));
                    }
                } else if (seat == SEAT_TOP) {
                    // The other seats turn their cards face up and set table scale at once. Their
                    // indices point into the live hand, which still lines up because removeAll
                    // only runs on the last iteration, after every lookup has been made.
                    arrowButton.getLocationInWindow(hero);
                    float posX2 = hero[0];
                    float posY2 = hero[1] - DisplayConfig.getInstance().cardHeight;
                    float[] offsets2 = getCardOffsets(selected.size() == 3, seat);
                    ArrayList<Card> selectedCards2 = new ArrayList();

                    for (int i2 = 0; i2 < selected.size(); i2++) {
                        int idx2 = selected.get(i2);
                        Card card2 = seats.get(SEAT_TOP).getCards().get(idx2);
                        card2.setScaleX(cardScale);
                        card2.setScaleY(cardScale);
                        selectedCards2.add(card2);
                        card2.bringToFront();
                        card2.updateImage();
                        card2.setVisibility(View.VISIBLE);

                        ObjectAnimator animX = ObjectAnimator.ofFloat(card2, View.X, posX2 + offsets2[i2]);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(card2, View.Y, posY2);
                        ObjectAnimator animRot = ObjectAnimator.ofFloat(card2, View.ROTATION, 0);

                        AnimatorSet aSet = new AnimatorSet();
                        aSet.playTogether(animX, animY, animRot);
                        aSet.setDuration(dur);
                        aSet.setStartDelay(10);

                        if (i2 == selected.size() - 1) {
                            ArrayList<Card> meldCandidate = new ArrayList();
                            meldCandidate.addAll(selectedCards2);
                            if (meldCandidate.size() == 4) {
                                meldCandidate.remove(meldCandidate.size() - 1);
                            }
                            String meldKey = Card.firstMeldKey(meldCandidate);
                            seats.get(SEAT_TOP).setToken(meldKey);
                            melds.add(new CardGroup(selectedCards2, meldKey, SEAT_TOP));
                            currentTurn = SEAT_LEFT;
                            seats.get(SEAT_TOP).getCards().removeAll(selectedCards2);

                            if (melds.size() == 4) {
                                seats.get(SEAT_TOP).setToken(null);
                                gamePhase = GameCodes.TRICK_DONE;
                            }
                            postUpdate();
                        }
                        aSet.addListener(new PileDropAnimatorListener(this, i2, selected, seat));
                        aSet.start();
                    }
                } else if (seat == SEAT_RIGHT) {
                    arrowButton.getLocationInWindow(hero);
                    float posX2 = hero[0] + arrowButton.getWidth();
                    float posY2 = hero[1] + (arrowButton.getHeight() / 2 - (DisplayConfig.getInstance().cardHeight / 2));
                    float[] offsets2 = getCardOffsets(selected.size() == 3, seat);
                    ArrayList<Card> selectedCards2 = new ArrayList();

                    for (int i2 = 0; i2 < selected.size(); i2++) {
                        int idx2 = selected.get(i2);
                        Card card2 = seats.get(SEAT_RIGHT).getCards().get(idx2);
                        card2.setScaleX(cardScale);
                        card2.setScaleY(cardScale);
                        selectedCards2.add(card2);
                        card2.bringToFront();
                        card2.updateImage();
                        card2.setVisibility(View.VISIBLE);

                        ObjectAnimator animX = ObjectAnimator.ofFloat(card2, View.X, posX2 + offsets2[i2]);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(card2, View.Y, posY2);
                        ObjectAnimator animRot = ObjectAnimator.ofFloat(card2, View.ROTATION, 0);

                        AnimatorSet aSet = new AnimatorSet();
                        aSet.playTogether(animX, animY, animRot);
                        aSet.setDuration(dur);
                        aSet.setStartDelay(10);

                        if (i2 == selected.size() - 1) {
                            ArrayList<Card> meldCandidate = new ArrayList();
                            meldCandidate.addAll(selectedCards2);
                            if (meldCandidate.size() == 4) {
                                meldCandidate.remove(meldCandidate.size() - 1);
                            }
                            String meldKey = Card.firstMeldKey(meldCandidate);
                            seats.get(SEAT_RIGHT).setToken(meldKey);
                            melds.add(new CardGroup(selectedCards2, meldKey, SEAT_RIGHT));
                            currentTurn = SEAT_TOP;
                            seats.get(SEAT_RIGHT).getCards().removeAll(selectedCards2);

                            if (melds.size() == 4) {
                                seats.get(SEAT_RIGHT).setToken(null);
                                gamePhase = GameCodes.TRICK_DONE;
                            }
                            postUpdate();
                        }
                        aSet.addListener(new PileClearAnimatorListener(this, i2, selected, seat));
                        aSet.start();
                    }
                } else if (seat == SEAT_LEFT) {
                    arrowButton.getLocationInWindow(hero);
                    // The left group ends at the arrow: x starts one group width plus two gaps to
                    // its left, as in arrangeMelds.
                    float posX2 = (hero[0] - targetWidth * selected.size()) - gap * 2;
                    float posY2 = hero[1] + (arrowButton.getHeight() / 2 - (DisplayConfig.getInstance().cardHeight / 2));
                    float[] offsets2 = getCardOffsets(selected.size() == 3, seat);
                    ArrayList<Card> selectedCards2 = new ArrayList();

                    for (int i2 = 0; i2 < selected.size(); i2++) {
                        int idx2 = selected.get(i2);
                        Card card2 = seats.get(SEAT_LEFT).getCards().get(idx2);
                        card2.setScaleX(cardScale);
                        card2.setScaleY(cardScale);
                        selectedCards2.add(card2);
                        card2.bringToFront();
                        card2.updateImage();
                        card2.setVisibility(View.VISIBLE);

                        ObjectAnimator animX = ObjectAnimator.ofFloat(card2, View.X, posX2 + offsets2[i2]);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(card2, View.Y, posY2);
                        ObjectAnimator animRot = ObjectAnimator.ofFloat(card2, View.ROTATION, 0);

                        AnimatorSet aSet = new AnimatorSet();
                        aSet.playTogether(animX, animY, animRot);
                        aSet.setDuration(dur);
                        aSet.setStartDelay(10);

                        if (i2 == selected.size() - 1) {
                            ArrayList<Card> meldCandidate = new ArrayList();
                            meldCandidate.addAll(selectedCards2);
                            if (meldCandidate.size() == 4) {
                                meldCandidate.remove(meldCandidate.size() - 1);
                            }
                            String meldKey = Card.firstMeldKey(meldCandidate);
                            seats.get(SEAT_LEFT).setToken(meldKey);
                            melds.add(new CardGroup(selectedCards2, meldKey, SEAT_LEFT));
                            currentTurn = SEAT_BOTTOM;
                            seats.get(SEAT_LEFT).getCards().removeAll(selectedCards2);

                            if (melds.size() == 4) {
                                seats.get(SEAT_LEFT).setToken(null);
                                gamePhase = GameCodes.TRICK_DONE;
                            }
                            postUpdate();
                        }
                        aSet.addListener(new PileRefreshAnimatorListener(this, i2, selected, seat));
                        aSet.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row layout for top and bottom seats. x values centre on screenWidth/2 − cardWidth/2; the
     * bottom row may span screenWidth − 100dp, other seats 200dp. The step is width / (total + 1),
     * capped at cardWidth. Even counts sit at ±(step/2 + i·step), odd counts at 0 and ±(i+1)·step;
     * a width of 840 px and 13 cards give step 60 and offsets −360 to 360. y is the same for every
     * card: screenHeight − cardHeight for bottom, −cardHeight/2 (half off the top) otherwise.
     */
    public ArrayList<Float> getSlotPositions(int seat, int total, boolean horizontal) {
        ArrayList<Float> slots = new ArrayList<>();
        int[] origin = new int[2];
        origin[0] = (int) (DisplayConfig.getInstance().screenWidth / 2 - DisplayConfig.getInstance().cardWidth / 2);
        if (seat == SEAT_BOTTOM) {
            origin[1] = (int) (DisplayConfig.getInstance().screenHeight - DisplayConfig.getInstance().cardHeight);
        } else {
            origin[1] = (int) -(DisplayConfig.getInstance().cardHeight / 2);
        }

        float gap;
        if (horizontal) {
            ArrayList<Float> deltas = new ArrayList<>();
            float totalWidth = DisplayConfig.getInstance().screenWidth - DisplayConfig.dpf(100);
            if (seat != SEAT_BOTTOM) {
                totalWidth = DisplayConfig.dpf(200);
            }

            if (total % 2 == 0) {
                gap = totalWidth / (total + 1);
                if (gap >= DisplayConfig.getInstance().cardWidth) {
                    gap = DisplayConfig.getInstance().cardWidth;
                }
                for (int i = 0; i < total / 2; i++) {
                    float signedGap = gap / 2 + i * gap;
                    deltas.add(Float.valueOf(signedGap));
                    deltas.add(0, Float.valueOf(-signedGap));
                }
            } else {
                gap = totalWidth / (total + 1);
                if (gap >= DisplayConfig.getInstance().cardWidth) {
                    gap = DisplayConfig.getInstance().cardWidth;
                }
                deltas.add(Float.valueOf(0f));
                for (int i = 0; i < total / 2; i++) {
                    float signedGap = (i + 1) * gap;
                    deltas.add(Float.valueOf(signedGap));
                    deltas.add(0, Float.valueOf(-signedGap));
                }
            }
            for (int i = 0; i < deltas.size(); i++) {
                float centerX = origin[0];
                slots.add(Float.valueOf(deltas.get(i).floatValue() + centerX));
            }
        } else {
            for (int i = 0; i < total; i++) {
                slots.add(Float.valueOf(origin[1]));
            }
        }
        return slots;
    }

    /**
     * Shows the end of a game. Any open ScoreBoard is finished first. With a winner, a centred
     * popup such as "YOU,LEFT WON" scales up from half size over 1000 ms, WINNER_SHOWN is saved
     * and the scoreboard opens after 2000 ms; otherwise NO_WINNER is saved and it opens after 1000
     * ms.
     */
    public static void showWinners(final Playing instance, ArrayList winners, boolean hasWinnerForDialog) {
        instance.findViewById(R.id.btnautoSort).setVisibility(View.GONE);
        instance.findViewById(R.id.btnSort).setVisibility(View.GONE);

        ScoreBoard board = ScoreBoard.getInstance();
        if (board != null) {
            board.finish();
        }

        long animDuration = 1000;
        if (hasWinnerForDialog) {
            TextView statusView = new TextView(instance);
            statusView.setPadding(DisplayConfig.dp(75), DisplayConfig.dp(25), DisplayConfig.dp(75), DisplayConfig.dp(25));
            statusView.setGravity(Gravity.CENTER);
            statusView.setTextColor(instance.getResources().getColor(R.color.white));
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayConfig.dpf(35));
            statusView.setTypeface(DisplayConfig.getInstance().typeface);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            ((FrameLayout) instance.findViewById(R.id.frmParentMain)).addView(statusView, params);
            ((FrameLayout) instance.findViewById(R.id.frmParentMain)).bringChildToFront(statusView);
            statusView.bringToFront();

            ObjectAnimator sx = ObjectAnimator.ofFloat(statusView, View.SCALE_X, 0.5f, 1);
            ObjectAnimator sy = ObjectAnimator.ofFloat(statusView, View.SCALE_Y, 0.5f, 1);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(sx, sy);
            animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
            animatorSet.setDuration(1000);

            StringBuilder winnerText = new StringBuilder();
            // Names are joined with commas in the order of the winners list; a bottom-seat win
            // also adds one to the stored games-won count once games played is above zero.
            for (int i = 0; i < winners.size(); i++) {
                int winner = ((Integer) winners.get(i)).intValue();
                if (winner == SEAT_BOTTOM) {
                    winnerText.append("YOU");
                    if (MyPreferance.getGamePlayed() > 0) {
                        MyPreferance.setGameWon(MyPreferance.getGameWon() + 1);
                    }
                }
                if (winner == SEAT_LEFT) {
                    winnerText.append("LEFT");
                }
                if (winner == SEAT_TOP) {
                    winnerText.append("TOP");
                }
                if (winner == SEAT_RIGHT) {
                    winnerText.append("RIGHT");
                }
                if (i != winners.size() - 1) {
                    winnerText.append(",");
                }
            }
            statusView.setText(winnerText.append(" WON"));
            statusView.setBackgroundResource(R.drawable.bg_globle_popup);

            animatorSet.addListener(new HideViewAnimatorListener(instance, statusView));
            animatorSet.start();
            instance.gamePhase = GameCodes.WINNER_SHOWN;
            instance.postUpdate();
            animDuration = 2000;
        } else {
            instance.gamePhase = GameCodes.NO_WINNER;
            instance.postUpdate();
        }
        if (instance.gameHandler != null) {
            instance.gameHandler.postDelayed(new ScoreBoardLauncher(instance, hasWinnerForDialog), animDuration);
        }
    }

    public static void showNotificationOf(Playing instance, String note) {
        instance.findViewById(R.id.tvNotification).setVisibility(View.VISIBLE);
        ((TextView) instance.findViewById(R.id.tvNotification)).setText(note);
    }

    /**
     * Sums each seat's per-round values over all rounds, then lists every seat tied at the top, in
     * the order bottom, top, left, right. Example: totals bottom 120, right 80, top 120, left 40
     * give highest 120 and [BOTTOM, TOP]. highest starts at 0, so when no total is positive every
     * seat at 0 or above is listed.
     */
    public final ArrayList<Integer> getWinningSeats() {
        int bottom = 0;
        int left = 0;
        int top = 0;
        int right = 0;
        int highest = 0;

        for (int i = 0; i < rounds.size(); i++) {
            bottom = (int) (rounds.get(i).stats.getValue(SEAT_BOTTOM) + bottom);
            right = (int) (rounds.get(i).stats.getValue(SEAT_RIGHT) + right);
            top = (int) (rounds.get(i).stats.getValue(SEAT_TOP) + top);
            left = (int) (rounds.get(i).stats.getValue(SEAT_LEFT) + left);
        }

        int[] scores = new int[]{bottom, right, top, left};
        for (int idx = 0; idx < 4; idx++) {
            if (scores[idx] > highest) {
                highest = scores[idx];
            }
        }

        ArrayList<Integer> winners = new ArrayList<>();
        if (bottom >= highest) {
            winners.add(SEAT_BOTTOM);
        }
        if (top >= highest) {
            winners.add(SEAT_TOP);
        }
        if (left >= highest) {
            winners.add(SEAT_LEFT);
        }
        if (right >= highest) {
            winners.add(SEAT_RIGHT);
        }

        // game type 1 plays up to a point limit, game type 0 plays a fixed number of rounds
        boolean isEndgame = false;
        if (DisplayConfig.getInstance().gameType == 1) {
            if (highest >= DisplayConfig.getInstance().maxPoints) {
                isEndgame = true;
            }
        } else if (DisplayConfig.getInstance().gameType == 0) {
            if (rounds.size() >= DisplayConfig.getInstance().noOfRounds) {
                isEndgame = true;
            }
        }
        // The list is returned only once the end condition holds; otherwise the caller gets null,
        // and a gameType other than 0 or 1 always gives null.
        return isEndgame ? winners : null;
    }

    /**
     * Shuffles a copy of the deck, so deck keeps its fixed order, and deals cards 0–12 to bottom,
     * 13–25 to left, 26–38 to top and 39–51 to right. Before any animation each card is reset to
     * the screen centre at full scale, unrotated, untinted and visible.
     */
    public final void dealAnimated(final GameListener listener) {
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.cardDistributeSound);
        ArrayList<Card> localDeck = new ArrayList<>(deck);
        Collections.shuffle(localDeck);

        for (int idx = 0; idx < localDeck.size(); idx++) {
            if (idx < 13) {
                seats.get(SEAT_BOTTOM).cards.add(localDeck.get(idx));
            } else if (idx < 26) {
                seats.get(SEAT_LEFT).cards.add(localDeck.get(idx));
            } else if (idx < 39) {
                seats.get(SEAT_TOP).cards.add(localDeck.get(idx));
            } else if (idx < 52) {
                seats.get(SEAT_RIGHT).cards.add(localDeck.get(idx));
            }

            int startX = (int) (DisplayConfig.getInstance().screenWidth / 2 - DisplayConfig.getInstance().cardWidth / 2);
            int startY = (int) (DisplayConfig.getInstance().screenHeight / 2 - DisplayConfig.getInstance().cardHeight / 2);

            localDeck.get(idx).setX(startX);
            localDeck.get(idx).setY(startY);
            localDeck.get(idx).setScaleX(1);
            localDeck.get(idx).setScaleY(1);
            localDeck.get(idx).setRotation(0);
            localDeck.get(idx).clearColorFilter();
            localDeck.get(idx).setVisibility(View.VISIBLE);
        }

        ArrayList<ImageView> placed = new ArrayList();
        ArrayList<Float> xSlots = new ArrayList();
        ArrayList<Float> ySlots = new ArrayList();

        autoSortButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        // listener.onRoundEnd() runs once, after the sort buttons are hidden and before any card
        // animation starts.
        listener.onRoundEnd();

        for (int seat = 0; seat < seats.size(); seat++) {
            ArrayList<Card> targetCards = seats.get(seat).cards;
            ArrayList<Float> slots;
            ArrayList<Float> slotsY;
            if (seat == SEAT_BOTTOM || seat == SEAT_TOP) {
                slots = getSlotPositions(seat, targetCards.size(), true);
                slotsY = getSlotPositions(seat, targetCards.size(), false);
            } else {
                slots = getSeatPositions(seat, targetCards, true);
                slotsY = getSeatPositions(seat, targetCards, false);
            }

            // Each card flies to its slot over 500 ms, starting (k+1) × 50 ms after the call, so
            // in a 13-card hand the last card starts at 650 ms and lands at 1150 ms;
            // CardRevealListener gets the seat, the position and the listener for each card.
            for (int k = 0; k < targetCards.size(); k++) {
                Card card = targetCards.get(k);
                card.bringToFront();

                ObjectAnimator anim1 = ObjectAnimator.ofFloat(card, View.X, slots.get(k).floatValue());
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(card, View.Y, slotsY.get(k).floatValue());
                AnimatorSet anim = new AnimatorSet();
                if (seat == SEAT_LEFT || seat == SEAT_RIGHT) {
                    int rotation = 90;
                    // The left seat is turned -90°, while the right seat turns +90°.
                    if (seat == SEAT_LEFT) {
                        rotation = -90;
                    }
                    ObjectAnimator anim3 = ObjectAnimator.ofFloat(card, View.ROTATION, rotation);
                    anim.playTogether(anim1, anim2, anim3);
                } else {
                    anim.playTogether(anim1, anim2);
                }
                anim.setDuration(500);
                anim.setStartDelay((k + 1) * 50);
                anim.addListener(new CardRevealListener(this, card, seat, k, targetCards, listener));
                anim.start();
            }
        }
    }

    /**
     * Finds the trick winner: the first group leads, and each later group takes over when
     * compareMeldKeys says it beats the current lead. The arrow is pointed at the winner and the
     * winner's cards are tinted yellow with a multiply filter. With no groups it returns -1 and
     * leaves the arrow and the cards unchanged.
     */
    public final int highlightTurn() {
        int highestSeat = -1;
        String leadKey = "";

        // Detect highest value meld among seats
        for (int i = 0; i < melds.size(); i++) {
            if (highestSeat == -1) {
                leadKey = melds.get(i).meldKey;
                highestSeat = melds.get(i).seat;
            } else if (compareMeldKeys(melds.get(i).meldKey, leadKey)) {
                leadKey = melds.get(i).meldKey;
                highestSeat = melds.get(i).seat;
            }
        }

        if (highestSeat == SEAT_BOTTOM) {
            arrowButton.setBackgroundResource(R.drawable.click_arrow_bottom);
        }
        if (highestSeat == SEAT_LEFT) {
            arrowButton.setBackgroundResource(R.drawable.click_arrow_left);
        }
        if (highestSeat == SEAT_RIGHT) {
            arrowButton.setBackgroundResource(R.drawable.click_arrow_right);
        }
        if (highestSeat == SEAT_TOP) {
            arrowButton.setBackgroundResource(R.drawable.click_arrow_top);
        }

        for (int i = 0; i < melds.size(); i++) {
            if (highestSeat == melds.get(i).seat) {
                for (int j = 0; j < melds.get(i).cards.size(); j++) {
                    melds.get(i).cards.get(j).setColorFilter(
                            getResources().getColor(R.color.Yellow),
                            PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        return highestSeat;
    }

    /**
     * Rebuilds a saved game from snapshot in separate try blocks, so a missing or broken section
     * is logged and skipped while the next ones still load: turn and settings, seat objects,
     * hands, scores, centre groups, tricks, then the rounds history from the stats file. Hands and
     * centre groups reuse deck views found by toString match, while trick cards are new Card views
     * built from their keys.
     */
    public final void restoreState(Activity activity, JSONObject snapshot) {
        // restore turn data
        try {
            currentTurn = snapshot.getInt("CurrentTurn");
            DisplayConfig.getInstance().gameType = snapshot.getInt("gameType");
            DisplayConfig.getInstance().noOfRounds = snapshot.getInt("NoOfRounds");
            DisplayConfig.getInstance().maxPoints = snapshot.getInt("MaxPoints");
            dealerSeat = snapshot.getInt("Dealer");
            gamePhase = snapshot.getInt("GamePhase");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // recreate seats
        try {
            // Each UserDetails entry yields a fresh UserData for the seat matching its index;
            // index 2 and any index past 3 map to TOP.
            JSONArray userData = snapshot.getJSONArray("UserDetails");
            for (int u = 0; u < userData.length(); u++) {
                userData.getJSONObject(u);
                if (u == SEAT_BOTTOM)        seats.put(SEAT_BOTTOM, new UserData(SEAT_BOTTOM));
                else if (u == SEAT_RIGHT)    seats.put(SEAT_RIGHT, new UserData(SEAT_RIGHT));
                else if (u == SEAT_LEFT)    seats.put(SEAT_LEFT, new UserData(SEAT_LEFT));
                else                        seats.put(SEAT_TOP, new UserData(SEAT_TOP));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // restore hands
        JSONArray handArray = null;
        try {
            handArray = snapshot.getJSONArray(DisplayConfig.KEY_SEAT_CARDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands are emptied before refilling, so only the saved cards remain.
        for (int s = 0; s < seats.size(); s++) {
            seats.get(s).cards.clear();
        }
        try {
            for (int seat = 0; seat < handArray.length(); seat++) {
                JSONArray hand = handArray.getJSONArray(seat);
                for (int i = 0; i < hand.length(); i++) {
                    addCardToSeat(hand.getString(i), seat);
                }
            }
            // Left, right and top hands are reordered by Card.extractMelds; the bottom hand keeps
            // its saved order.
            if (seats.get(SEAT_TOP).cards.size() > 0) {
                seats.get(SEAT_TOP).cards = Card.extractMelds(seats.get(SEAT_TOP).cards, SEAT_TOP);
            }
            if (seats.get(SEAT_RIGHT).cards.size() > 0) {
                seats.get(SEAT_RIGHT).cards = Card.extractMelds(seats.get(SEAT_RIGHT).cards, SEAT_RIGHT);
            }
            if (seats.get(SEAT_LEFT).cards.size() > 0) {
                seats.get(SEAT_LEFT).cards = Card.extractMelds(seats.get(SEAT_LEFT).cards, SEAT_LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // restore scores
        JSONArray scores = null;
        try {
            scores = snapshot.getJSONArray(DisplayConfig.KEY_SEAT_SCORES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Scores are read by array position, with position i going to seat i.
            for (int idx = 0; idx < scores.length(); idx++) {
                seats.get(idx).score = scores.getInt(idx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // restore melds
        try {
            JSONArray meldList = snapshot.getJSONArray("CenterCards");
            for (int m = 0; m < meldList.length(); m++) {
                JSONObject meldEntry = meldList.getJSONObject(m);
                int mSeat = meldEntry.getInt("si");
                String mKey = meldEntry.getString("value");
                JSONArray meldHand = meldEntry.getJSONArray("centercardsmain");
                ArrayList<Card> matchCards = new ArrayList();
                // Each saved card name is checked against the whole deck with no early exit, so
                // the last matching view is the one used.
                for (int c = 0; c < meldHand.length(); c++) {
                    String wire = meldHand.get(c).toString();
                    Card foundCard = null;
                    for (int cd = 0; cd < deck.size(); cd++) {
                        if (wire.contentEquals(deck.get(cd).toString())) {
                            foundCard = deck.get(cd);
                        }
                    }
                    matchCards.add(foundCard);
                }
                melds.add(new CardGroup(matchCards, mKey, mSeat));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tricks are cleared before loading so the list holds only the saved ones.
        tricks.clear();

        // restore tricks
        try {
            JSONObject trickWrapper = snapshot.getJSONObject("Tricks");
            JSONArray trickList = trickWrapper.getJSONArray("TrickList");
            for (int rt = 0; rt < trickList.length(); rt++) {
                Round r = new Round();
                JSONObject round = trickList.getJSONObject(rt);
                JSONArray roundCards = round.getJSONArray("tricks");
                int winner = round.getInt("winnerSeat");
                HashMap<Integer, ArrayList<Card>> map = new HashMap();
                for (int u = 0; u < roundCards.length(); u++) {
                    JSONObject userCards = roundCards.getJSONObject(u);
                    int k = userCards.getInt("key");
                    JSONArray cards = userCards.getJSONArray("Cards");
                    ArrayList<Card> cList = new ArrayList();
                    for (int c = 0; c < cards.length(); c++) {
                        Card cd = new Card(this);
                        cd.loadFromKey(cards.get(c).toString());
                        cList.add(cd);
                    }
                    map.put(k, cList);
                }
                r.id = winner;
                r.hands = map;
                tricks.add(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rounds.clear();

        // load saved rounds
        JsonLoader loader = new JsonLoader();
        // The rounds history lives in a separate stats file under the app's files directory; a
        // read failure is ignored and leaves the buffer empty.
        Context ctx = this.getApplicationContext();
        ArrayList<GameState> finalRounds = new ArrayList();
        JsonLoader.appContext = ctx;
        File jsonFile = new File(JsonLoader.appContext.getFilesDir(), JsonKeys.FILE_STATS + ".json");
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(jsonFile));
            for (String line; (line = br.readLine()) != null; ) {
                sb.append(line);
                sb.append('\n');
            }
            br.close();
        } catch (IOException e) { }

        // Without a readable rounds history, saved stays empty and no rounds are loaded.
        JSONObject saved = new JSONObject();
        try {
            saved = new JSONObject(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray inner = saved.getJSONArray(DisplayConfig.KEY_ROUNDS);
            for (int r = 0; r < inner.length(); r++) {
                JSONObject roundObj = inner.getJSONObject(r);
                PlayerStats st = loader.parseStats(roundObj.getJSONObject(JsonKeys.KEY_STATS));
                ArrayList<Round> rl = loader.parseRounds(roundObj.getJSONArray(JsonKeys.KEY_ROUNDS));
                finalRounds.add(new GameState(st, rl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // rounds is replaced as a whole, so rounds parsed before a failing entry are kept and
        // later entries are dropped.
        rounds = finalRounds;
    }

    @Override
    public void onClick(View v) {
        // Plays the click sound for any view, then acts on which view was clicked.
        SoundPlayer.getInstance(getApplicationContext())
                .playSound(SoundPlayer.buttonClickSound);
        if (v == playLayout) {
            finishTrick(false);
        } else if (v == readyButton) {
            // Ready: hides the prompt and controls, stops dragging, sends the turn message through
            // clearSelection, and saves PLAYING as the phase.
            findViewById(R.id.tvNotification).setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                seats.get(SEAT_BOTTOM).cards.get(i).setOnTouchListener(null);
            }
            findViewById(R.id.btnautoSort).setVisibility(View.GONE);
            findViewById(R.id.btnSort).setVisibility(View.GONE);
            clearSelection();
            gamePhase = GameCodes.READY;
            gamePhase = GameCodes.PLAYING;
            postUpdate();
        } else if (v == arrowButton) {
            passTurn();
        } else if (v == sortButton) {
            // Sort flips between the two orders, sorts the hand list in place, slides the cards to
            // their new slots over 300 ms and saves.
            sortMode = (sortMode == 111) ? 222 : 111;
            sortHand(seats.get(SEAT_BOTTOM).cards, sortMode);
            layoutSeatCards(SEAT_BOTTOM, 300);
            postUpdate();
        } else if (v == autoSortButton) {
            // Auto sort does not reorder the hand list itself; it animates. mappedOrder[i] is the
            // current position, matched by key, of the i-th card in the order from
            // Card.extractMelds, and that card slides to slot i over 300 ms. SortFinishRunnable
            // follows 300 ms later, as the animations end. If the computed order has fewer cards
            // than the hand, mappedOrder runs short and the loop stops at the caught
            // IndexOutOfBoundsException.
            if (seats.get(SEAT_BOTTOM).cards.size() > 0) {
                ArrayList<Card> current = new ArrayList();
                current.addAll(seats.get(SEAT_BOTTOM).cards);
                ArrayList<Card> bestOrder = Card.extractMelds(current, SEAT_BOTTOM);

                if (13 - seats.get(SEAT_BOTTOM).cards.size() >= 13) {
                    return;
                }
                int screenH = DisplayConfig.getInstance().screenHeight;
                ArrayList<Float> finalX = getSlotPositions(SEAT_BOTTOM, seats.get(SEAT_BOTTOM).cards.size(), true);
                float endY = screenH - DisplayConfig.getInstance().cardHeight;

                ArrayList<Card> targetCards = seats.get(SEAT_BOTTOM).cards;
                ArrayList<Integer> mappedOrder = new ArrayList();

                for (int i = 0; i < bestOrder.size(); i++) {
                    for (int j = 0; j < targetCards.size(); j++) {
                        if (bestOrder.get(i).getKey().contentEquals(targetCards.get(j).getKey())) {
                            mappedOrder.add(Integer.valueOf(j));
                            break;
                        }
                    }
                }

                try {
                    for (int i = 0; i < seats.get(SEAT_BOTTOM).cards.size(); i++) {
                        ImageView movable = seats.get(SEAT_BOTTOM).cards.get(mappedOrder.get(i).intValue());
                        movable.bringToFront();

                        ObjectAnimator moveX = ObjectAnimator.ofFloat(movable, View.X, finalX.get(i).floatValue())
                                .setDuration(300);
                        ObjectAnimator moveY = ObjectAnimator.ofFloat(movable, View.Y, endY)
                                .setDuration(300);

                        AnimatorSet moveSet = new AnimatorSet();
                        moveSet.playTogether(moveX, moveY);
                        moveSet.start();
                        moveSet.addListener(new SortAnimatorListener(this));
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if (gameHandler != null) {
                    gameHandler.postDelayed(new SortFinishRunnable(this), 300);
                }
            }
        } else if (v == findViewById(R.id.btnMenu)) {
            showStartDialog(this);
        } else if (v == findViewById(R.id.btnScoreBoard)) {
            // The scoreboard opens only once at least one round is recorded; otherwise a short
            // toast is shown.
            if (rounds.size() > 0) {
                Intent intent = new Intent(this, ScoreBoard.class);
                intent.putExtra("FromClick", true);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Scoreboard is not generated.", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the table view and controls, the optional rate prompt, the background, four
        // fresh seats, the handlers and the deck, then loads any saved game 500 ms later through
        // SavedGameLoader.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        playLayout = (FrameLayout) findViewById(R.id.btnPlayPLaying);
        readyButton = (Button) findViewById(R.id.btnReady);
        arrowButton = (ImageView) findViewById(R.id.btnArrow);
        sortButton = (Button) findViewById(R.id.btnSort);
        autoSortButton = (Button) findViewById(R.id.btnautoSort);

        FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) findViewById(R.id.btnMenu).getLayoutParams();
        menuParams.width = menuParams.height = DisplayConfig.dp(50);

        FrameLayout.LayoutParams scoreBoardParams = (FrameLayout.LayoutParams) findViewById(R.id.btnScoreBoard).getLayoutParams();
        scoreBoardParams.width = scoreBoardParams.height = DisplayConfig.dp(50);

        FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) findViewById(R.id.btnArrow).getLayoutParams();
        arrowParams.width = arrowParams.height = DisplayConfig.dp(50);
        arrowParams.bottomMargin = arrowParams.height / 2;

        FrameLayout.LayoutParams sortParams = (FrameLayout.LayoutParams) findViewById(R.id.btnSort).getLayoutParams();
        sortParams.width = sortParams.height = DisplayConfig.dp(50);

        FrameLayout.LayoutParams autoSortParams = (FrameLayout.LayoutParams) findViewById(R.id.btnautoSort).getLayoutParams();
        autoSortParams.width = autoSortParams.height = DisplayConfig.dp(50);

        // Side name labels keep fixed ratios to a 25dp height: width 87/25, side margin −38/25 and
        // bottom margin 13/25 of it, in integer math. With a height of 50 px that is width 174,
        // margin −76 and bottom margin 26.
        FrameLayout.LayoutParams leftNameParams = (FrameLayout.LayoutParams) findViewById(R.id.tvNameLeft).getLayoutParams();
        leftNameParams.height = DisplayConfig.dp(25);
        leftNameParams.width = leftNameParams.height * 87 / 25;
        leftNameParams.leftMargin = leftNameParams.height * -38 / 25;
        leftNameParams.bottomMargin = leftNameParams.height * 13 / 25;

        FrameLayout.LayoutParams rightNameParams = (FrameLayout.LayoutParams) findViewById(R.id.tvNameRight).getLayoutParams();
        rightNameParams.height = DisplayConfig.dp(25);
        rightNameParams.width = rightNameParams.height * 87 / 25;
        rightNameParams.rightMargin = rightNameParams.height * -38 / 25;
        rightNameParams.bottomMargin = rightNameParams.height * 13 / 25;

        FrameLayout.LayoutParams notifyParams = (FrameLayout.LayoutParams) findViewById(R.id.tvNotify).getLayoutParams();
        // The notification sits one card height plus 5dp above the bottom edge, above the bottom
        // hand's row.
        notifyParams.bottomMargin = (int) DisplayConfig.getInstance().cardHeight;
        notifyParams.bottomMargin += DisplayConfig.dp(5);

        FrameLayout fr = (FrameLayout) findViewById(R.id.frmParentMain);
        fr.invalidate();
        fr.refreshDrawableState();
        fr.requestLayout();
        getWindow().getDecorView().findViewById(android.R.id.content).invalidate();

        findViewById(R.id.btnMenu).setOnClickListener(this);
        findViewById(R.id.btnScoreBoard).setOnClickListener(this);

        playLayout.setOnClickListener(this);
        readyButton.setOnClickListener(this);
        arrowButton.setOnClickListener(this);

        sortButton.setOnClickListener(this);
        autoSortButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.tvNameLeft)).setTypeface(DisplayConfig.getInstance().typeface);
        ((TextView) findViewById(R.id.tvNameRight)).setTypeface(DisplayConfig.getInstance().typeface);
        ((TextView) findViewById(R.id.tvNameBottom)).setTypeface(DisplayConfig.getInstance().typeface);
        ((TextView) findViewById(R.id.tvNameTop)).setTypeface(DisplayConfig.getInstance().typeface);
        ((TextView) findViewById(R.id.tvNotification)).setTypeface(DisplayConfig.getInstance().typeface);
        readyButton.setTypeface(DisplayConfig.getInstance().typeface);
        autoSortButton.setTypeface(DisplayConfig.getInstance().typeface);

        // Rate prompt, only when online and not yet rated. The counter goes up by one on each
        // creation, and once it reaches 5 the dialog is queued and the counter reset to 0, so the
        // prompt comes every sixth time this screen is created.
        if (MyPreferance.isNetworkConnected(this)) {
            if (!MyPreferance.prefs.getBoolean("IsRate", false)) {
                if (MyPreferance.getRateCount() >= 5) {
                    AlertBuilder rateAlert = new AlertBuilder(this);
                    if (rateAlert.builder != null) {
                        rateAlert.builder.setTitle("RATE US");
                    }
                    rateAlert.setIcon(R.mipmap.ic_launcher);
                    rateAlert.setMessage(getResources().getString(R.string._TextRATEGame));
                    RateAppHandler rateTap = new RateAppHandler(this);
                    if (rateAlert.builder != null) {
                        rateAlert.builder.setPositiveButton("RATE GAME", new PositiveClickListener(rateAlert, rateTap));
                    }
                    DialogCloseListener cancelTap = new DialogCloseListener(this);
                    if (rateAlert.builder != null) {
                        rateAlert.builder.setNegativeButton("CANCEL", new PositiveClickListener(rateAlert, cancelTap));
                    }
                    dialogs.add(rateAlert.create());
                    MyPreferance.setRateCount(0);
                } else {
                    MyPreferance.setRateCount(MyPreferance.getRateCount() + 1);
                }
            }
        }

        instance = this;

        // Background preference 0–3 picks green, red, purple or blue; any other value keeps the
        // layout's own background.
        if (MyPreferance.getBackground() == 0) {
            findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_green);
        } else if (MyPreferance.getBackground() == 1) {
            findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_red);
        } else if (MyPreferance.getBackground() == 2) {
            findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_purple);
        } else if (MyPreferance.getBackground() == 3) {
            findViewById(R.id.frmParentMain).setBackgroundResource(R.drawable.b_blue);
        }

        // Seats are replaced with empty UserData on each creation, which drops any hands left in
        // the static map.
        seats.put(SEAT_BOTTOM, new UserData(SEAT_BOTTOM));
        seats.put(SEAT_LEFT, new UserData(SEAT_LEFT));
        seats.put(SEAT_TOP, new UserData(SEAT_TOP));
        seats.put(SEAT_RIGHT, new UserData(SEAT_RIGHT));

        initHandlersSync();


        // One view per card key is built and attached to frmTemp; each later deal and restore
        // works on these views.
        deck = new ArrayList<>();
        for (String key : Card.cardKeys) {
            Card c = new Card(this);
            c.loadFromKey(key);
            deck.add(c);
            ((FrameLayout) findViewById(R.id.frmTemp)).addView(c);
        }
        // gameHandler was just created by initHandlersSync, so the saved-game load is scheduled
        // 500 ms after setup.
        if (gameHandler != null) {
            gameHandler.postDelayed(new SavedGameLoader(this), 500L);
        }
    }

    @Override
    public void onPause() {
        // Sets the paused flag on both handlers; onResume calls resume() on each.
        super.onPause();
        if (gameHandler != null) {
            gameHandler.paused = true;
        }
        if (playingHandler != null) {
            playingHandler.paused = true;
        }
    }

    public static void endRound(Playing instance) {
        // Scores a finished trick: the winner from highlightTurn gains points for every card in
        // the centre, 10 for rank 10 or higher and 5 otherwise. Example: 13 cards with five of
        // rank 10 or more give 5 × 10 + 8 × 5 = 90.
        int turn = instance.highlightTurn();
        instance.currentTurn = turn;

        // Without auto hand the arrow waits for a tap to collect; with it, ResumeGameRunnable
        // follows after getGameSpeed() × 1000 ms.
        if (!MyPreferance.isAutoHand()) {
            instance.arrowButton.setVisibility(View.VISIBLE);
        }
        int meldPoints = 0;

        for (int mi = 0; mi < instance.melds.size(); mi++) {
            int partial = 0;
            for (int ci = 0; ci < instance.melds.get(mi).cards.size(); ci++) {
                if (instance.melds.get(mi).cards.get(ci).getRank() >= 10) {
                    partial += 10;
                } else {
                    partial += 5;
                }
            }
            meldPoints += partial;
        }
        // The seat's running score is what gets copied into PlayerStats
        // below.
        seats.get(turn).score = seats.get(turn).score + meldPoints;
        instance.gamePhase = GameCodes.SCORED;
        instance.recordTrick(turn);

        // The fourth trick completes a round: per-seat scores are copied into PlayerStats numbered
        // rounds.size() + 1, the tricks are copied into a new list, and the GameState is appended
        // to rounds; tricks itself is not cleared here.
        if (instance.tricks.size() == 4) {
            long[] scores = new long[seats.size()];
            for (int si = 0; si < seats.size(); si++) {
                scores[si] = seats.get(si).score;
            }
            PlayerStats stats = new PlayerStats(scores, rounds.size() + 1);

            ArrayList<Round> allRounds = new ArrayList();
            allRounds.addAll(instance.tricks);

            GameState grRounds = new GameState(stats, allRounds);
            seats.get(SEAT_BOTTOM).token = null;
            rounds.add(grRounds);
        }

        // gamePhase passes SCORED, set before recordTrick, and ends as TRICK_SAVED, the only value
        // saved here.
        instance.gamePhase = GameCodes.TRICK_SAVED;
        instance.postUpdate();

        if (MyPreferance.isAutoHand()) {
            if (instance.gameHandler != null) {
                instance.gameHandler.postDelayed(new ResumeGameRunnable(instance), (long) (MyPreferance.getGameSpeed() * 1000.0F));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Quits both handlers and clears them; because playingHandler is static, this also stops
        // sends from any code that reaches it through the class.
        if (gameHandler != null) {
            gameHandler.quit();
            gameHandler = null;
        }
        if (playingHandler != null) {
            playingHandler.quit();
            playingHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resumes both handlers that onPause marked as paused.
        super.onResume();
        if (gameHandler != null) {
            gameHandler.resume();
        }
        if (playingHandler != null) {
            playingHandler.resume();
        }
    }
}
