/*
 * Exposes worker operations to scripts. execute picks an operation by comparing the interned
 * method name against decoded strings. Each operation finds its target worker, pulls its arguments
 * from the array, checks them and forwards them to the WorkerChannel. A call on a WorkerScript
 * object carries that object first, so its real arguments start at index one; a call inside a
 * worker thread targets the running WorkerThread and starts at index zero. createInstance builds
 * WorkerScript objects from a string first argument.
 */
package app.bridge;

import com.solvavo.api.worker.WorkerThread;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Has no fields, so all state lives in the worker objects the calls are forwarded to.
 */
public class WorkerLibrary
extends JSLibrary {
    // The worker is either passed as the first argument or is the current worker thread.
    private WorkerChannel resolveWorker(Object[] objectArray) {
        // Only the first argument is checked; a WorkerScript at any other index is ignored and the
        // thread test below decides.
        if (objectArray.length > 0) {
            Object object = objectArray[0];
            if (object instanceof WorkerScript) {
                return (WorkerScript)object;
            }
        }
        // Reached only when the first argument is absent or not a WorkerScript, so code in a
        // worker thread that calls on a worker object still targets that object, not its own
        // thread.
        if (Thread.currentThread() instanceof WorkerThread) {
            return (WorkerThread)Thread.currentThread();
        }
        // Every caller treats null as "do nothing", e.g. postMessage called outside a worker
        // thread with a string first argument returns without effect.
        return null;
    }

    /**
     * Reads the event name and handler at offsets set by the worker kind, validates them, then
     * unregisters the handler.
     */
    private void removeListener(Object[] objectArray) {
        WorkerChannel workerChannel = this.resolveWorker(objectArray);
        if (workerChannel == null) {
            return;
        }
        String string = null;
        Object object = null;
        // A worker object shifts the event name and handler by one argument.
        if (workerChannel instanceof WorkerScript && objectArray.length > 2) {
            string = objectArray[1].toString();
            object = objectArray[2];
        } else if (workerChannel instanceof WorkerThread && objectArray.length > 1) {
            string = objectArray[0].toString();
            object = objectArray[1];
        }
        // Reached when too few arguments were given for the worker kind, e.g. a WorkerScript call
        // with only two arguments, or when the handler is null; both raise code 3001.
        if (string == null || object == null) {
            throw new LuaError(3001, 
            	StringDecoder.decode("", (char) (0xc8e61b64 ^ XorShiftRandom.nextInt()), (char) (0x49faf1a2 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())), 
            	StringDecoder.decode("", (char) (0x49faf177 ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68bed1 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
        }
        // The handler must be a Function, and the name must end with one decoded suffix and must
        // not equal one decoded name; failing any test raises code 3002.
        if (!(object instanceof Function) || !(string instanceof String) || !(string.endsWith(
        		StringDecoder.decodeInterned("", (char) (0xc8e61b8d ^ XorShiftRandom.nextInt()), (char) (0x9384e4e3 ^ Xoroshiro128Plus.seedInt()))) || string.equals(
        				StringDecoder.decodeInterned("", (char) (0x9384e4c1 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()))))) {
            throw new LuaError('\u0bba', 
            	StringDecoder.decodeInterned("", (char) (0x49faf1cb ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf104 ^ RingSeedGenerator.warmUpRing())), 
            	StringDecoder.decodeInterned("", (char) (0x9384e4b9 ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be0 ^ XorShiftRandom.nextInt())));
        }
        // The exact string and Function object are forwarded; matching them against earlier
        // registrations is left to the channel.
        workerChannel.removeEventListener(string, (Function)object);
    }

    /**
     * Uses the same layout as removeListener: name at index 1 and handler at index 2 for a
     * WorkerScript call, indexes 0 and 1 from a worker thread.
     */
    private void addListener(Object[] objectArray) {
        WorkerChannel workerChannel = this.resolveWorker(objectArray);
        if (workerChannel == null) {
            return;
        }
        String string = null;
        Object object = null;
        if (workerChannel instanceof WorkerScript && objectArray.length > 2) {
            string = objectArray[1].toString();
            object = objectArray[2];
        } else if (workerChannel instanceof WorkerThread && objectArray.length > 1) {
            string = objectArray[0].toString();
            object = objectArray[1];
        }
        // Because the name comes from toString, any non-null value is accepted as a name at this
        // point; only the checks below reject it.
        if (string == null || object == null) {
            throw new LuaError(3001, StringDecoder.decodeInterned("", (char) (0x49faf124 ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt())), 
            		StringDecoder.decodeInterned("", (char) (0x1f68bee3 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())));
        }
        if (!(object instanceof Function) || !(string instanceof String) || !(string.endsWith(StringDecoder.decode("", (char) (0xc8e61ba5 ^ XorShiftRandom.nextInt()), (char) (0x9384e46e ^ Xoroshiro128Plus.seedInt()), 
        		(char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())))
                || string.equals(StringDecoder.decodeInterned("", (char) (0x1f68be29 ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be1 ^ XorShiftRandom.nextInt()))))) {
            throw new LuaError('\u0bba', StringDecoder.decode("", (char) (0x1f68bea8 ^ SplitMix64.nextSeedInt()), (char) (0x9384e435 ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing())), 
            		StringDecoder.decodeInterned("", (char) (0xc8e61b85 ^ XorShiftRandom.nextInt()), (char) (0x49faf107 ^ RingSeedGenerator.warmUpRing())));
        }
        workerChannel.addEventListener(string, (Function)object);
    }

    /**
     * Takes a single payload, at index 1 for a WorkerScript call or index 0 from inside a worker
     * thread.
     */
    private void postMessage(Object[] objectArray) {
        WorkerChannel workerChannel = this.resolveWorker(objectArray);
        if (workerChannel == null) {
            return;
        }
        Object object = null;
        if (workerChannel instanceof WorkerScript && objectArray.length > 1) {
            object = objectArray[1];
        } else if (workerChannel instanceof WorkerThread && objectArray.length > 0) {
            object = objectArray[0];
        }
        // A missing payload and an explicit null both end here with code 3001.
        if (object == null) {
            throw new LuaError(3001, StringDecoder.decode("", (char) (0x1f68be2c ^ SplitMix64.nextSeedInt()), (char) (0x1f68bed0 ^ SplitMix64.nextSeedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())), 
                    StringDecoder.decodeInterned("", (char) (0x49faf1cf ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())));
        }
        // Only strings and Lua tables pass; a number, boolean or function raises code 3002.
        if (!(object instanceof String) && !(object instanceof LuaTable)) {
            throw new LuaError('\u0bba', StringDecoder.decodeInterned("", (char) (0xc8e61bed ^ XorShiftRandom.nextInt()), (char) (0x1f68be8b ^ SplitMix64.nextSeedInt())), 
            		StringDecoder.decode("", (char) (0x1f68be36 ^ SplitMix64.nextSeedInt()), (char) (0x9384e468 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())));
        }
        // The object is forwarded exactly as it was taken from the argument array.
        workerChannel.postMessage(object);
    }

    /**
     * Requires a string first argument, raising code 3001 for no arguments and 3002 for a
     * non-string, then wraps the whole call in a new WorkerScript.
     */
    @Override
    public Object createInstance(Object[] objectArray, long l) {
        if (objectArray.length == 0) {
            throw new LuaError(3001, StringDecoder.decodeInterned("", (char) (0x9384e4ee ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e4e6 ^ Xoroshiro128Plus.seedInt())), 
                    StringDecoder.decodeInterned("", (char) (0x1f68be4e ^ SplitMix64.nextSeedInt()), (char) (0x1f68be8a ^ SplitMix64.nextSeedInt())));
        }
        if (!(objectArray[0] instanceof String)) {
            throw new LuaError('\u0bba', StringDecoder.decodeInterned("", (char) (0xc8e61bbb ^ XorShiftRandom.nextInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt())), 
            		StringDecoder.decode("", (char) (0x49faf1cc ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf144 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf101 ^ RingSeedGenerator.warmUpRing())));
        }
        // The full array, leading string included, is passed along, so WorkerScript sees the same
        // indexes the caller used.
        return new WorkerScript(objectArray, l);
    }

    /**
     * Dispatch is by reference equality; an unknown name falls through to return null.
     */
    @Override
    public Object[] execute(String string, Object[] objectArray) {
        // Interned so the method names can be compared by reference.
        String string2 = string.intern();
        // The == test relies on decode yielding the same interned instance as string2; an equal
        // but distinct string would skip the branch silently.
        if (string2 == StringDecoder.decode("", (char) (0x9384e499 ^ Xoroshiro128Plus.seedInt()), (char) (0x9384e45e ^ Xoroshiro128Plus.seedInt()), (char) (0x49faf100 ^ RingSeedGenerator.warmUpRing()))) {
            this.postMessage(objectArray);
        } else if (string2 == StringDecoder.decode("", (char) (0x1f68bec7 ^ SplitMix64.nextSeedInt()), (char) (0x49faf1e6 ^ RingSeedGenerator.warmUpRing()), (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt()))) {
            this.addListener(objectArray);
        } else if (string2 == StringDecoder.decode("", (char) (0x9384e4ca ^ Xoroshiro128Plus.seedInt()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()), (char) (0x9384e4e2 ^ Xoroshiro128Plus.seedInt()))) {
            this.removeListener(objectArray);
        } else if (string2 == StringDecoder.decode("", (char) (0x9384e44e ^ Xoroshiro128Plus.seedInt()), (char) (0x1f68be78 ^ SplitMix64.nextSeedInt()), (char) (0x49faf106 ^ RingSeedGenerator.warmUpRing())) || string2 == StringDecoder.decodeInterned("", 
                (char) (0x49faf1ba ^ RingSeedGenerator.warmUpRing()), (char) (0x1f68be8d ^ SplitMix64.nextSeedInt()))) {
            // Two different names both lead here and terminate the resolved worker; if none is
            // found, nothing happens.
            WorkerChannel workerChannel = this.resolveWorker(objectArray);
            if (workerChannel != null) {
                workerChannel.terminate();
            }
        } else if (string2 == StringDecoder.decode("", (char) (0xc8e61b26 ^ XorShiftRandom.nextInt()), (char) (0x1f68be0d ^ SplitMix64.nextSeedInt()), (char) (0xc8e61be7 ^ XorShiftRandom.nextInt()))) {
            WorkerChannel workerChannel = this.resolveWorker(objectArray);
            if (workerChannel != null) {
                // Receives the whole argument array, so when called on a worker object, index 0 is
                // that object rather than a script.
                workerChannel.importScripts(objectArray);
            }
        } else if (string2 == StringDecoder.decode("", (char) (0x49faf105 ^ RingSeedGenerator.warmUpRing()), (char) (0x49faf19e ^ RingSeedGenerator.warmUpRing()), (char) (0xc8e61be2 ^ XorShiftRandom.nextInt()))) {
            // The only branch that returns a value: a one-element array holding true, without
            // resolving any worker.
            return new Object[]{true};
        }
        // Every other name, whether handled above or unknown, returns null.
        return null;
    }

    @Override
    public String[] getMethods() {
        return null;
    }

    @Override
    public String getNameSpace() {
        return null;
    }
}
