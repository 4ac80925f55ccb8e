/*
 * Produces pseudo-random numbers from two shared static 64-bit state words.
 */
package app.bridge;

public class XorShiftRandom {
	
	public static long shiftregister0 = -5538466877921995239L;
	public static long randomnum=2;
    public static long shiftregister1 = -2752410307632474037L;
    public static Object mutex=new Object();
    public static volatile boolean firstTime;

    public static int nextInt() {
    	// Double-checked lock on the volatile flag: the first call advances the generator ten
    	// times and keeps the last output. Later calls skip this block and return the low 32 bits
    	// of the stored value.
    	if(!firstTime) {
    		synchronized(mutex) {
    			if(!firstTime) {
    				for(long index=0;index<10l;index++) {
    					randomnum = nextLong();	
    				}
    				firstTime=true;
    			}
    		}
    	}
        return (int) randomnum;
    }
    
    public static long nextLong() {

        long t = shiftregister1;
        long s = shiftregister0;
        shiftregister1 = s;
        // the result is built from the state before this step
        long result = s + t;

        t ^= t << 23;
        t ^= t >> 18;
        t ^= s ^ (s >> 5);
        shiftregister0 = t;
        return result;
    }
}
