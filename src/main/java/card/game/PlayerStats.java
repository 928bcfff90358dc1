package card.game;

import com.galsarix.hazarilite.Playing;

public class PlayerStats {
    public long rightSeatValue=0;
    public long topSeatValue=0;
    public long leftSeatValue=0;
    public long bottomSeatValue=0;

    public int level = 0;
    /**
     * slots is indexed by the Playing seat constants, so it must be longer than the largest seat
     * index.
     */
    public PlayerStats(long[] slots, int level){
        this.leftSeatValue=slots[Playing.leftSeat];
        this.rightSeatValue=slots[Playing.rightSeat];
        this.topSeatValue=slots[Playing.topSeat];
        this.bottomSeatValue=slots[Playing.bottomSeat];
        this.level=level;
    }
    public int getLevel(){
        return level;
    }
    /**
     * Returns 0 for any slot that matches none of the four seat constants.
     */
    public long getValue(int slot){
        if(slot == Playing.leftSeat){
            return leftSeatValue;
        }
        if(slot == Playing.rightSeat){
            return rightSeatValue;
        }
        if(slot == Playing.topSeat){
            return topSeatValue;
        }
        if(slot == Playing.bottomSeat){
            return bottomSeatValue;
        }
        return 0;
    }
}
