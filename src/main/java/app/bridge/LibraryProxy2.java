/*
 * Forwards every execute call to one Library shared by all instances, which the first constructed
 * proxy obtains from LibraryFactory. The call name is interned before it is passed on.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class LibraryProxy2 extends JSLibrary {
   // Shared by all instances; created by the first one.
   private static Library delegate;
   public static final String delegateName = StringDecoder.decodeInterned("", (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e48b), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf107));

   public LibraryProxy2() {
      // Later instances reuse the existing delegate.
      if(delegate == null) {
         delegate = LibraryFactory.createLibrary();
      }

   }

   @Override
   public final Object[] execute(String name, Object[] args) {
      // The delegate gets the pooled String instance, and a null name throws NullPointerException
      // here.
      name = name.intern();
      return delegate.execute(name, args);
   }

   @Override
   public String getNameSpace() {
      // The string is rebuilt on every call.
      return StringDecoder.decode("", (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf174), (char)(RingSeedGenerator.warmUpRing() ^ 0x49faf16c), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be3));
   }
}
