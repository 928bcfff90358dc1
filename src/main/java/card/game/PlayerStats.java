/*
 * Holds one score per seat plus a level. The constructor copies a slot array into named fields,
 * indexing it by Playing's seat constants, and getValue maps a seat constant back to its field, so
 * getValue undoes the constructor's mapping.
 */
package card.game;

import com.galsarix.hazarilite.Playing;

public class PlayerStats {
    public long rightSeatValue=0;
    public long topSeatValue=0;
    public long leftSeatValue=0;
    public long bottomSeatValue=0;

    public int level = 0;
    /**
     * slots needs a valid index for every seat constant, or the array access throws.
     */
    public PlayerStats(long[] slots, int level){
        this.leftSeatValue=slots[Playing.SEAT_LEFT];
        this.rightSeatValue=slots[Playing.SEAT_RIGHT];
        this.topSeatValue=slots[Playing.SEAT_TOP];
        this.bottomSeatValue=slots[Playing.SEAT_BOTTOM];
        this.level=level;
    }
    public int getLevel(){
        return level;
    }
    /**
     * A slot that matches no seat constant returns 0 instead of failing.
     */
    public long getValue(int slot){
        if(slot == Playing.SEAT_LEFT){
            return leftSeatValue;
        }
        if(slot == Playing.SEAT_RIGHT){
            return rightSeatValue;
        }
        if(slot == Playing.SEAT_TOP){
            return topSeatValue;
        }
        if(slot == Playing.SEAT_BOTTOM){
            return bottomSeatValue;
        }
        return 0;
    }
}
