/*
 * Forwards JavaScript library calls to one Library instance held in a static field, which
 * LibraryFactory creates when the first DelegatingLibrary2 is constructed. The execute method
 * interns the method ID and hands it to that delegate, and the namespace and library name are
 * built at runtime by StringDecoder.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DelegatingLibrary2 extends JSLibrary {

   /**
    * Shared by every instance and stays null until a constructor has run.
    */
   private static Library delegate;
   public static final String LIBRARY_NAME = StringDecoder.decode("", (char)(XorShiftRandom.nextInt() ^ 0xc8e61b16), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf103));

   public DelegatingLibrary2() {
      // The shared delegate is created only once.
      if(delegate != null) {
         return;
      }

      delegate = LibraryFactory.createLibrary();
   }

   @Override
   public final Object[] execute(String methodID, Object[] params) {
      String mID = methodID.intern();
      return delegate.execute(mID, params);
   }

   @Override
   public String getNameSpace() {
      return StringDecoder.decode("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e46a), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b39), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf102));
   }
}
