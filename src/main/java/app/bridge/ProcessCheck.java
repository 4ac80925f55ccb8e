/*
 * Decides whether the running Android process counts as a known one, and caches the answer per
 * process id. isInKnownProcess first asks hasPidInProcessList, which launches an external command
 * and reads its text output line by line, looking for this process id. Only when that scan
 * succeeds is the name from getProcessName matched against the processNames array. The static
 * fields seed, unit, modulus and expected are shared by the arithmetic tests in every method, and
 * cache is filled only by isInKnownProcess. processNames is never assigned here, so it must be set
 * before a lookup reaches the whitelist loop.
 */
package app.bridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessCheck {

    public static int modulus = 2;
    public static int unit;
    public static String[] processNames;
    public static int seed;
    public static int expected;
    public static Map<Integer, Boolean> cache;

    // Opaque predicate: the arithmetic always lands on the same branch
    static {
        seed = 63;
        unit = 1;
        // With seed 63 and unit 1 the product is 64 * 63 = 4032, which is even, so the remainder
        // mod 2 is 0 and matches expected's default of 0; the block is skipped and seed stays 63.
        if ((seed + unit) * seed % modulus != expected) {
            if ((unit + seed) * seed % modulus != expected) {
                seed = 6;
                expected = reseedValue();
            }
            seed = 75;
            expected = reseedValue();
        }
        // Created after the tests, so the map exists before any caller can reach isInKnownProcess.
        cache = new HashMap<>();
    }

    public static int constantTwo() {
        return 0x2;
    }

    public static int reseedValue() {
        return 92;
    }

    public static int constantZero() {
        return 0x0;
    }

    // Scans the output of an external command for an entry of this process,
    // or of a child of it carrying the expected name
    public static boolean hasPidInProcessList() {
        Process process;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beca),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b0f),
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b)));
        } catch (Exception e) {
            // If starting the command fails, the result comes from comparing the message of the
            // exception's cause with a decoded string, not from the list scan.
            return e.getCause().getMessage().equals(StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bef),
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9)));
        }

        // seed and seed + 1 are consecutive, so their product is even and the remainder is 0 while
        // modulus stays 2; the reassignment is then skipped.
        if ((unit + seed) * seed % modulus != constantZero()) {
            seed = 47;
            expected = 32;
        }
        InputStream inputStream = process.getInputStream();
        // The process id as text, so it can be compared directly with the columns of each output
        // line.
        String myPid = String.valueOf(android.os.Process.myPid());
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            boolean found = false;
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                String[] processDetails = currentLine.split(StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1)));
                List<String> processDetailsList = new ArrayList<String>(Arrays.asList(processDetails));
                // Removing empty tokens keeps runs of separators from shifting the columns, so
                // indexes 0, 1, 2 and the last index each name a whole field.
                processDetailsList.removeAll(Collections.singleton(""));
                String currentPackage = processDetailsList.get(0);
                // A line whose first field lacks the decoded marker is skipped before its other
                // fields are read.
                if (!currentPackage.contains(StringDecoder.decodeInterned("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
                    continue;
                }
                int next = reseedValue();
                // 92 * 93 = 8556 is even, so with modulus 2 this test is false.
                if (next * (unit + next) % modulus != 0) {
                    seed = 35;
                    expected = 79;
                }
                String userId = processDetailsList.get(1);
                String parentId = processDetailsList.get(2);
                String appProcessName = processDetailsList.get(processDetailsList.size() - 1);
                // Field 1 equal to this pid accepts the line on its own; field 2 equal to it also
                // requires the last field to equal a fixed name.
                if (userId.equals(myPid) || (parentId.equals(myPid) && appProcessName.equals(StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf169),
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b75),
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105))))) {
                    found = true;
                    break;
                }
            }
            // Closes the output before waiting, so a match can end the loop without reading the
            // rest; waitFor then blocks until the command ends.
            reader.close();
            process.waitFor();
            return found;
        } catch (IOException | InterruptedException e) {
            // A read failure or an interrupted wait counts as not found, and isInKnownProcess then
            // caches that as false.
            return false;
        }
    }

    public static String getProcessName() {
        return android.app.Application.getProcessName();
    }

    /**
     * Returns the cached answer for the current pid if there is one. Otherwise it runs the scan
     * and stores the outcome, so later calls for the same pid skip the external command.
     */
    public static boolean isInKnownProcess() {
        final Integer pid = android.os.Process.myPid();
        final Boolean fromCache = cache.get(pid);
        if (fromCache != null) {
            return fromCache;
        }

        final boolean result;
        if (hasPidInProcessList()) {
            final String processName = getProcessName();
            boolean inWhitelist = false;
            // Exact, case-sensitive comparison against each whitelist entry; the first equal entry
            // ends the loop.
            for (int i = 0, processNamesLength = processNames.length; i < processNamesLength; i++) {
                if (processName.equals(processNames[i])) {
                    inWhitelist = true;
                    break;
                }
            }
            if (!inWhitelist) {
                // (92 + 1) * 92 = 8556 is even, so the remainder is 0 and the block runs only if
                // expected has been set to something other than 0.
                if ((reseedValue() + unit) * reseedValue() % constantTwo() != expected) {
                    seed = reseedValue();
                    expected = reseedValue();
                }
            }

            result = inWhitelist;
            cache.put(pid, result);
        } else {
            // A failed scan is cached as well, so this pid keeps returning false on later calls.
            result = false;

            cache.put(pid, result);
        }

        return result;
    }
}
