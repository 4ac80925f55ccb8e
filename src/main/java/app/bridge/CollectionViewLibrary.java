/*
 * Passes script calls on a collection view to CollectionViewWidget. execute makes sure each call
 * runs on the Android main thread, and dispatchCommand chooses a widget method by the interned
 * method name. Every branch checks that the first argument is a CollectionViewWidget and that the
 * other arguments have the expected types. Numbers arrive as Double and are truncated by intValue.
 * A failed check raises LuaError 11001, except in the two query branches, which return null for a
 * wrong first argument. Only those two branches return a value; the other branches, and any
 * unknown name, return null.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class CollectionViewLibrary extends JSLibrary {

    /**
     * The key strings are built once by StringDecoder when the class loads; only keyStringA is
     * public.
     */
    public static final String keyStringA = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
    private static final String keyStringB = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf193), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a));
    private static final String keyStringC = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
    private static final String keyStringD = StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104));
    private static final String keyStringE = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e428), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106));
    private static final String keyStringF = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1bf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e419), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
    private static final String keyStringG = StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be23), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16b), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing()));
    private static final String keyStringH = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1c1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    private static final String keyStringI = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e497), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88));
    private static final String keyStringJ = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf182), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82));
    private static final String keyStringK = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b9a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49e), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
    private static final String keyStringL = StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be17), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7));
    private static final String keyStringM = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e449), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    private static final String keyStringN = StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e407), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89));


    // Runs the call on the UI thread; callers on other threads block until it has finished.
    @Override
    public Object[] execute(final String method, final Object[] args) {
        // A call that is already on the main thread runs in place and is not posted to the looper
        // it is running on.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return this.dispatchCommand(method, args);
        }
        // A one-slot array carries the result out of the anonymous Runnable, because captured
        // locals must be final. It is read only after await returns, once the main thread has
        // written it.
        final Object[][] holder = new Object[1][];
        RunnableLatch latch = new RunnableLatch(new Runnable() {
            @Override
            public void run() {
            	holder[0] = dispatchCommand(method, args);
            }
        });
        new Handler(Looper.getMainLooper()).post(latch);
        latch.await();

        return holder[0];
    }

    // The name is interned first, so it is compared by reference.
    private Object[] dispatchCommand(String method, Object[] args) {
        final String innerMethod = method.intern();
        if(innerMethod == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e491), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
            // The arguments are (view, data map[, attributes]). Attributes are read only when
            // there are exactly three arguments, so a fourth argument leaves them null rather than
            // taking the third.
            if(args != null && args.length >= 2) {
                Object collectionViewObj = args[0];
                Object datamap = args[1];
                if(collectionViewObj instanceof CollectionViewWidget && datamap instanceof LuaTable) {
                    Object widgetAttributes = null;
                    if(args.length == 3) {
                        widgetAttributes = args[2];
                    }

                    CollectionViewWidget collectionView = (CollectionViewWidget)collectionViewObj;
                    collectionView.setEntry((LuaTable)datamap, widgetAttributes);
                } else {
                    // Raised when the view is not a CollectionViewWidget or the data map is not a
                    // table.
                    throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebf), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b91), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), 11001);
                }
            } else {
                // Also reached when args is null, since the null check comes before the length
                // check.
                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedb), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e455), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1df), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
            // At least three arguments are needed. With exactly three, (view, t, 3.0) calls
            // insertRow(t, 3). With four or five, the fourth argument is an update count, so
            // (view, t, 3.0, 2.0) calls updateCell(t, 3, 2, null).
            if(args != null && args.length >= 3) {
                Object collectionViewObj = args[0];
                if(collectionViewObj instanceof CollectionViewWidget) {
                    Object datamap = args[1];
                    Object obj = args[2];
                    if(args.length == 3) {
                        if(datamap instanceof LuaTable && obj instanceof Double) {
                            ((CollectionViewWidget)collectionViewObj).insertRow((LuaTable)datamap, ((Double)obj).intValue());
                        } else {
                            throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b71), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 11001);
                        }
                    } else {
                        if(datamap instanceof LuaTable && obj instanceof Double && args[3] instanceof Double) {
                            Object properties = null;
                            // Properties come only from a fifth argument when there are exactly
                            // five; with six or more they stay null.
                            if(args.length == 5) {
                                properties = args[4];
                            }

                            // Numbers from script arrive as Double. intValue truncates toward
                            // zero, so a count of 2.9 becomes 2 and -0.5 becomes 0.
                            int updatesCount = ((Double)args[3]).intValue();
                            ((CollectionViewWidget)collectionViewObj).updateCell((LuaTable)datamap, ((Double)obj).intValue(), updatesCount, properties);
                        } else {
                            throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68befd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bebc), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())), 11001);
                        }
                    }
                } else {
                    // The view is checked before the data map and index, so a wrong first argument
                    // gives this error whatever follows it.
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b7), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd3), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be55), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
            // The arguments are (view, data map[, properties]). Properties are passed only when
            // there are exactly three arguments; otherwise scrollToItem gets null.
            if(args != null && args.length >= 2) {
                Object collViewObj = args[0];
                Object datamapObj = args[1];
                if(collViewObj instanceof CollectionViewWidget && datamapObj instanceof LuaTable) {
                    Object properties = null;
                    if(args.length == 3) {
                        properties = args[2];
                    }

                    CollectionViewWidget collectionView = (CollectionViewWidget)collViewObj;
                    collectionView.scrollToItem((LuaTable)datamapObj, properties);
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed2), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11b), (char) (SplitMix64.nextSeedInt() ^ 0x1f68beab), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
            // This branch has the same shape as the insert and update branch above. (view, t, 1.0)
            // calls setDataAt(t, 1), and (view, t, 1.0, 4.0, p) calls updateRange(t, 1, 4, p).
            if(args != null && args.length >= 3) {
                Object collViewObj = args[0];
                if(collViewObj instanceof CollectionViewWidget) {
                    Object datamapObj = args[1];
                    Object rowIndex = args[2];
                    if(args.length == 3) {
                        if(datamapObj instanceof LuaTable && rowIndex instanceof Double) {
                            ((CollectionViewWidget)collViewObj).setDataAt((LuaTable)datamapObj, ((Double)rowIndex).intValue());
                        } else {
                            throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b3e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454), (char) (0x1f68be8c ^ SplitMix64.nextSeedInt())), 11001);
                        }
                    } else {
                        // The count in args[3] must be a Double as well; a non-numeric count
                        // raises the error below and does not fall back to a default.
                        if(datamapObj instanceof LuaTable && rowIndex instanceof Double && args[3] instanceof Double) {
                            Object properties = null;
                            if(args.length == 5) {
                                properties = args[4];
                            }

                            int updatesCount = ((Double)args[3]).intValue();
                            ((CollectionViewWidget)collViewObj).updateRange((LuaTable)datamapObj, ((Double)rowIndex).intValue(), updatesCount, properties);
                        } else {
                            throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), 11001);
                        }
                    }
                } else {
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be13), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf129), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b10), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            // Only the view is required. A second argument is passed as the input data only when
            // there are exactly two; with one argument, or three or more, addItem gets null.
            if(args != null && args.length >= 1) {
                Object collectionViewObj = args[0];
                if(collectionViewObj instanceof CollectionViewWidget) {
                    Object inputData = null;
                    if(args.length == 2) {
                        inputData = args[1];
                    }

                    ((CollectionViewWidget)collectionViewObj).addItem(inputData);
                } else {
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e44d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf19c), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
            // With exactly two arguments the second is a row index and the row is removed. With
            // three or more, the second and third must be Doubles and are passed to insertDataAt.
            if(args != null && args.length >= 2) {
                Object collectionViewObj = args[0];
                if(collectionViewObj instanceof CollectionViewWidget) {
                    if(args.length == 2) {
                        Object rowIndexObj = args[1];
                        if(rowIndexObj instanceof Double) {
                            ((CollectionViewWidget)collectionViewObj).removeAt(((Double)rowIndexObj).intValue());
                        } else {
                            throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a4), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt())), 11001);
                        }
                    } else if((args[1] instanceof Double) && (args[2] instanceof Double)) {
                        int count;
                        // A fourth argument, when present, must be a Double count; without it the
                        // count is 1. So (view, 0.0, 4.0) calls insertDataAt(0, 4, 1, null).
                        if(args.length >= 4) {
                            Object countObj = args[3];
                            if(countObj instanceof Double) {
                                count = ((Double)countObj).intValue();
                            } else {
                                throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be72), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)), 11001);
                            }
                        } else {
                            count = 1;
                        }

                        Object inputData = null;
                        // The input data is taken only when there are exactly five arguments.
                        if(args.length == 5) {
                            inputData = args[4];
                        }

                        ((CollectionViewWidget)args[0]).insertDataAt(((Double)args[1]).intValue(), ((Double)args[2]).intValue(), count, inputData);
                    } else {
                        throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e479), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cb), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), 11001);
                    }
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1a3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), 11001);
            }
        } else if(innerMethod == StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf177), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
            // The arguments are (view, data map, index[, view updates]). The view updates are read
            // only when there are exactly four arguments, so extra arguments leave them null.
            if(args != null && args.length >= 3) {
                Object collViewObj = args[0];
                Object datamapObj = args[1];
                Object indexObj = args[2];
                if(collViewObj instanceof CollectionViewWidget && datamapObj instanceof LuaTable && indexObj instanceof Double) {
                    Object viewUpdates = null;
                    if(args.length == 4) {
                        viewUpdates = args[3];
                    }

                    ((CollectionViewWidget)collViewObj).putRow((LuaTable)datamapObj, ((Double)indexObj).intValue(), viewUpdates);
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b94), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442), (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf11d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6))) {
            // The arguments are (view, index[, count[, view updates]]). A third argument must be a
            // Double count and defaults to 1, so (view, 2.0) calls replaceDataRange(2, 1, null).
            if(args != null && args.length >= 2) {
                Object collViewObj = args[0];
                Object indexObj = args[1];
                if(collViewObj instanceof CollectionViewWidget && indexObj instanceof Double) {
                    int updatesCount;
                    if(args.length >= 3) {
                        Object countObj = args[2];
                        if(countObj instanceof Double) {
                            updatesCount = ((Double)countObj).intValue();
                        } else {
                            throw new LuaError(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4cd), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be93), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), 11001);
                        }
                    } else {
                        updatesCount = 1;
                    }

                    Object viewUpdates = null;
                    // The view updates are passed only when there are exactly four arguments.
                    if(args.length == 4) {
                        viewUpdates = args[3];
                    }

                    ((CollectionViewWidget)args[0]).replaceDataRange(((Double)args[1]).intValue(), updatesCount, viewUpdates);
                } else {
                    throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b64), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ed), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be09), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a9), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()))) {
            // Same shape as the putRow branch, with the truncated index and the optional fourth
            // argument passed to replaceDataAt.
            if(args != null && args.length >= 3) {
                Object collViewObj = args[0];
                Object datamapObj = args[1];
                Object indexObj = args[2];
                if(collViewObj instanceof CollectionViewWidget && datamapObj instanceof LuaTable && indexObj instanceof Double) {
                    Object viewUpdates = null;
                    if(args.length == 4) {
                        viewUpdates = args[3];
                    }

                    ((CollectionViewWidget) collViewObj).replaceDataAt((LuaTable)datamapObj, ((Double)indexObj).intValue(), viewUpdates);
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b95), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b21), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf193), (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()))) {
            // The two query branches reject a call with no arguments. When the first argument is
            // not a CollectionViewWidget they fall through and return null instead of raising an
            // error.
            if(args == null || args.length < 1) {
                throw new LuaError("Invalid number of arguments", 11001);
            }
            Object collViewObj = args[0];
            if(collViewObj instanceof CollectionViewWidget) {
                // The widget's answer is returned as the only element of the result array.
                return new Object[] { ((CollectionViewWidget)collViewObj).getVisibleWidgets() };
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be76), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
            if(args == null || args.length < 1) {
                throw new LuaError("Invalid number of arguments", 11001);
            }
            Object collViewObj = args[0];
            if(collViewObj instanceof CollectionViewWidget) {
                // The count is returned the same way, as the only element of the result array.
                return new Object[] { ((CollectionViewWidget)collViewObj).getDataCount() };
            }
        } else if(innerMethod == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
            // All four arguments are required: the view, a table of data maps and two Doubles.
            // Both numbers are truncated and passed as insertRange's second and third arguments.
            if(args != null && args.length >= 4) {
                Object collViewObj = args[0];
                if(collViewObj instanceof CollectionViewWidget) {
                    Object datamapsObj = args[1];
                    Object indexObj = args[2];
                    if(datamapsObj instanceof LuaTable && indexObj instanceof Double && args[3] instanceof Double) {
                        ((CollectionViewWidget)collViewObj).insertRange((LuaTable)datamapsObj, ((Double)indexObj).intValue(), ((Double)args[3]).intValue());
                    } else {
                        // Raised when the data maps are not a table or when either number is not a
                        // Double.
                        throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be62), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 11001);
                    }
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e437), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e407), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103)), 11001);
            }
        } else if(innerMethod == StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b94), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b26), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2))) {
            // Only args[0] and args[1] are read; any further arguments are ignored.
            if(args != null && args.length >= 2) {
                Object datamapsObj = args[1];
                if(args[0] instanceof CollectionViewWidget && datamapsObj instanceof LuaTable) {
                    ((CollectionViewWidget)args[0]).scrollToItemAt((LuaTable)datamapsObj);
                } else {
                    throw new LuaError(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b44), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1b1), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), 11001);
                }
            } else {
                throw new LuaError(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), 11001);
            }
        }

        // Reached by the mutating branches after their widget call and by any unrecognised method
        // name, which is ignored rather than reported.
        return null;
    }

    @Override
    public String getNameSpace() {
        // The namespace string is built again by StringDecoder on each call.
        return StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
    }
}
