/*
 * Describes a fixed int range: indexes 2048 through 65535 are flagged, the count is 63488, which
 * is 65536 minus 2048, shiftValue turns an index into its offset from 2048, and mapValue folds any
 * int back into 2048 through 65535. The static state fields are reassigned by arithmetic checks in
 * these methods, but no returned value depends on them.
 */
package app.bridge;

public final class SurrogateRanges extends ScanModeTable {
	private static final int OFFSET_LOW = 2048;

	private static final int OFFSET_HIGH = 63488;

	private static final int SUPPLEMENTARY_START = 65536;
	
	/* State for the opaque predicate checks */
	public static int stateSecond=25,stateThird=0,stateFourth=2,stateFirst=1;

	/**
	 * Gives fuhn modulo fuhnRmdr as 0 through fuhnRmdr - 1 for a positive divisor; Java's % keeps
	 * the dividend's sign, so -5 % 63488 is -5, and adding 63488 gives 63483.
	 */
	private static int remainderCheck(int fuhn, int fuhnRmdr) {
		int ret1 = fuhn % fuhnRmdr;
		try{
			if(( (stateSecond + stateFirst)*stateSecond) % (stateFourth) != stateThird){
				stateSecond=23; stateThird=30;
			}
		}catch(Exception e){throw e; }

		if(ret1 < 0) {
			if(( stateSecond*(stateFirst + stateSecond)) % (stateFourth) != 0){
				stateSecond=getRadixEighteen(); stateThird=27;
			}
			ret1 = (fuhn % fuhnRmdr) + fuhnRmdr;
		}
		return ret1;
	}

	public static int getRadixTwo() {
		return 2;
	}

	public static int getRadixEighteen() {
		return 18;
	}

	public static int getUnitValue() {
		return 1;
	}

	@Override 
	public boolean isFlagSet(int index) {
		boolean retVal = false;
		// Index 2047 gives false, 2048 and 65535 give true, and 65536 or more falls through to
		// false.
		if(index < OFFSET_LOW) {
			return false;
		} else if(index < SUPPLEMENTARY_START) {
			return true;
		}
		if(((stateFirst + stateSecond)*stateSecond) % (stateFourth) != stateThird){
			stateSecond=31; stateThird=45;
		}
		return retVal;
	}
	@Override
	public int getCount() {
		if((stateSecond*(stateFirst + stateSecond)) % (stateFourth) != 0){
			stateSecond=5; stateThird= getRadixEighteen();
		               if(((stateFirst + stateSecond)*stateSecond) % (stateFourth) != stateThird){
			stateSecond=34; stateThird=76; 
		}
		}
		// The count matches the flagged range, 65536 - 2048.
		return OFFSET_HIGH;
	}

	@Override
	public int shiftValue(int index) {
		int retVal;
		try{
			if(((stateSecond + getUnitValue())*stateSecond) % (stateFourth) != stateThird){
				stateSecond=24; stateThird= getRadixEighteen();
			}
		}catch(Exception e){throw e; }
		// 2048 gives 0 and 65535 gives 63487; nothing checks the range, so indexes below 2048 come
		// out negative.
		retVal = index - OFFSET_LOW;

		return retVal;
	}

	@Override
	public int mapValue(int value) {
		int retVal;
		try{
			if(((stateSecond + getUnitValue())*stateSecond) % (stateFourth) != stateThird){
				stateSecond= getRadixEighteen(); stateThird= getRadixEighteen();
			               if(((stateFirst + stateSecond)*stateSecond) % (stateFourth) != stateThird){
				stateSecond=36; stateThird= getRadixEighteen();
			}
			}
		}catch(Exception e){throw e; }
		// 70000 folds to 6512 and then becomes 8560; -1 folds to 63487 and then becomes 65535.
		retVal = remainderCheck(value, OFFSET_HIGH) + OFFSET_LOW;
		return retVal;
	}

}
