/*
 * Turns app callbacks (errors, tagged events, widget events and table-based service calls) into
 * KonyAPMEvent objects and hands each one to ApmDispatchThread.dispatchEvent. Every handler first
 * checks that KonyAPM is enabled and that the MetricsBridge sink lists the event's category, and
 * returns without building an event if either check fails. The sink is injected once through the
 * constructor and set as the target of every event dispatched. A static table, filled once when
 * the class loads, renames widget event types before they are checked and reported.
 */
package app.bridge;

import android.net.Uri;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.vm.KonyJSException;

import java.util.Hashtable;

import org.json.JSONObject;

public class ApmEventBridge extends AppEventListener {

    private static final String decodedConstant = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b35), (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1));

    /**
     * Assigned only in the constructor. Every handler calls sink.isListed, so a null sink throws
     * NullPointerException once APM is enabled.
     */
    private MetricsBridge sink;

    // Maps incoming widget event types to the event types reported to APM.
    private static Hashtable<String, String> lookupTable = null;

    public static int seed = 85;
    public static int offset = 1;
    public static int modulus = 1 + 1;
    public static int expected;

    public static int zero() {
        return 0;
    }


    public static int one() {
        return 1;
    }



    public static int twelve() {
        return 12;
    }


    static {
        // The capacity matches the seven put calls below. Hashtable rejects null keys and values,
        // and a later put with an equal key replaces an earlier entry. Hashtable is also
        // synchronized, so onWidgetEvent can read it from any thread.
        lookupTable = new Hashtable<String, String>(7);
        lookupTable.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a0), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)));
        lookupTable.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61baf), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e489), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)));
        int firstKeyChar = RingSeedGenerator.warmUpRing() ^ 0x49faf199;
        int current = seed;
        if ((offset + current) * current % modulus != expected) {
            seed = twelve();
            expected = 95;
        }
        lookupTable.put(StringDecoder.decode("", (char) firstKeyChar, (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf132), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)));
        lookupTable.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bab), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b5), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1d7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48f), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        lookupTable.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1ac), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ad), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b60), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
        lookupTable.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bee3), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)));
        lookupTable.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e493), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e484), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105)));
    }


    @Override
    public void onError(Throwable inError) {
        // The null check has to come before inError.getMessage() below. A category the sink does
        // not list drops the error silently.
        if (!KonyAPM.isEnabled() || inError == null || !sink.isListed(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))) {
            return;
        }
        // The message may be null. It becomes the sub-event unless the KonyJSException branch
        // replaces it.
        KonyAPMEvent inEvent = KonyAPMEvent.obtain(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7)), inError.getMessage());
        // Any failure while building the JSON or dispatching is caught and logged below, so it
        // never reaches the caller of onError.
        try {
            JSONObject errorDetail = new JSONObject();

            // For a script exception, the script message is used as the sub-event and five script
            // fields are recorded. Any other Throwable contributes only its message.
            // JSONObject.put with a null value removes the key, so missing fields are left out of
            // the metadata instead of being stored as null.
            if (inError instanceof KonyJSException) {
                KonyJSException kjse = (KonyJSException) inError;
                inEvent.subEventType = kjse.message;
                errorDetail.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)), kjse.message);
                errorDetail.put(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b06), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf106)), kjse.fileName);
                errorDetail.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e48b), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2)), kjse.sourceLine);
                errorDetail.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b8d), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf139), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5)), kjse.lineNumber);
                if ((twelve()+one())*twelve()%modulus != zero()) {
                    seed = 41 + 50;
                    expected = 55;
                }

                errorDetail.put(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4c9), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be15), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)), kjse.stackTrack);
            } else {
                errorDetail.put(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4da), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), inError.getMessage());
            }

            // Metadata is stored as the serialized JSON text, not as the object.
            inEvent.metaData = errorDetail.toString();
            inEvent.target = sink;
            ApmDispatchThread.dispatchEvent(inEvent);
        } catch (Exception e) {

            // Logged at level 2 with the full stack trace of the failure.
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61ba5), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c)), Log.getStackTraceString(e));
        }
    }

    @Override
    public void onEvent(String inTag, String inValue, JSONObject inExtra) {
        if (!KonyAPM.isEnabled()) {
            return;
        }

        if (!sink.isListed(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e462), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)))) {
            return;
        }

        // A value is used only when the tag contains the marker substring. In that case a missing
        // value is read from a query parameter of the tag parsed as a URI. Without the marker, any
        // value the caller passed is discarded. A null inTag throws NullPointerException here.
        if (inTag.contains(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17f), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf109), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)))) {
            if (inValue == null) {
                try {
                    Uri modUri = Uri.parse(inTag);
                    inValue = modUri.getQueryParameter(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf16e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)));
                } catch (Exception inErr) {
                    // Uri.getQueryParameter throws UnsupportedOperationException for a
                    // non-hierarchical URI. That case, like any other failure, falls back to
                    // deriving the sub-event from the tag.
                    inValue = null;
                }
            }
        } else {
            inValue = null;
        }
        // String.split takes a regular expression. With the tag "xDy" and a delimiter matching
        // "D", the sub-event is "x". If the tag has no match, the whole tag is used. A tag made
        // only of delimiter matches gives an empty array, and index 0 then throws
        // ArrayIndexOutOfBoundsException.
        String tmpSubEvent = inValue != null ? inValue : inTag.split(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b7d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61b1c), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a)))[0];
        KonyAPMEvent inEvent = KonyAPMEvent.obtain();
        inEvent.eventType = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b66), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e401), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101));
        inEvent.subEventType = tmpSubEvent;
        // Without extra data, metaData keeps whatever KonyAPMEvent.obtain() set.
        if (inExtra != null) {
            inEvent.metaData = inExtra.toString();
        }
        inEvent.target = sink;
        ApmDispatchThread.dispatchEvent(inEvent);
    }

    @Override
    public void onWidgetEvent(String inFormId, String inEventType, String inWidgetId, JSONObject widgetDetails) {
        if (!KonyAPM.isEnabled()) {
            return;
        }

        // Hashtable.get throws on a null key, so inEventType must be non-null. For an unmapped
        // type, tmpEvent is null and isListed receives null.
        String tmpEvent = lookupTable.get(inEventType);
        if (!sink.isListed(tmpEvent)) {
            return;
        }

        // Unmapped types are reported under their original name. Mapped ones use the table's value
        // for both the listing check and the event.
        if (tmpEvent != null) {
            inEventType = tmpEvent;
        }

        // The event starts with the caller's form, type and widget ids. The branches below may
        // overwrite the ids and add metadata. A type matching no branch keeps all three ids and
        // gets no metadata.
        KonyAPMEvent eventEnvelope = KonyAPMEvent.obtain(inFormId, inEventType, inWidgetId);
        // These tests use ==, which compares String references, not contents. A branch is taken
        // only when inEventType is the identical object the decoder returns. In this branch the
        // widget id moves into formId and widgetId is cleared.
        if (inEventType == StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68beae), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f9), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) || inEventType == StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18a), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf136), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be88))) {
            eventEnvelope.widgetId = null;
            eventEnvelope.formId = inWidgetId;
            if (widgetDetails != null) {
                // The details are logged at level 0 before being stored, as in the other two
                // branches.
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b79), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed6), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be6)) + widgetDetails.toString());
                eventEnvelope.metaData = widgetDetails.toString();
            }
        } else if (inEventType == StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7))) {
            // Both ids are cleared, so the event carries only its type and any metadata.
            eventEnvelope.widgetId = null;
            eventEnvelope.formId = null;
            if (widgetDetails != null) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b83), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e43c), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e9)) + widgetDetails.toString());
                eventEnvelope.metaData = widgetDetails.toString();
                if ((twelve() + offset) * twelve() % modulus != expected) {
                    expected = 80 + 16;

                }

            }
        } else if (inEventType == StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b89), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
            // Only the widget id is cleared. The form id passed by the caller is kept.
            eventEnvelope.widgetId = null;
            eventEnvelope.formId = inFormId;
            if (widgetDetails != null) {
                KonyLogger konylog = KonyApplication.getKonyLoggerInstance();
                konylog.log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1f68be69), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be66), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d1), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)) + widgetDetails.toString());
                eventEnvelope.metaData = widgetDetails.toString();
            }
        }

        // Set last, after the branches, so every path dispatches with the same sink as target.
        eventEnvelope.target = sink;
        ApmDispatchThread.dispatchEvent(eventEnvelope);
    }

    @Override
    public void onEventWithTable(String endpoint, Hashtable responseTable, String subTag) {
        // Both checks come before any parsing, so a disabled or unlisted category costs nothing
        // more.
        if (!KonyAPM.isEnabled() || !sink.isListed(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bd2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17f), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2)))) {
            return;
        }

        // Mirrors onEvent. With the marker present and no subTag, subTag is read from a query
        // parameter of the endpoint. Without the marker, any subTag passed is discarded. A null
        // endpoint throws NullPointerException here.
        if (endpoint.contains(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e41a), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be89)))) {
            if (subTag == null) {

                try {
                    Uri modUri = Uri.parse(endpoint);
                    if ((seed+offset)*seed%modulus != zero()) {
                        seed = twelve();
                        expected = twelve();
                    }
                    subTag = modUri.getQueryParameter(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61b6d), (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d)));
                } catch (Exception inErr) {
                    // A parse or query failure falls back to the first split piece of the endpoint
                    // below.
                    subTag = null;
                }
            }
        } else {
            subTag = null;
        }
        // The fallback follows the same split rule as onEvent. An endpoint with no delimiter match
        // is used whole, and one made only of matches makes index 0 throw.
        String tmpSubEvent = subTag != null ? subTag : endpoint.split(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4ff), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)))[0];
        // The event gets a fixed decoded type and the derived sub-event. No metadata is attached.
        KonyAPMEvent inEvent = KonyAPMEvent.obtain(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e473), (char) (XorShiftRandom.nextInt() ^ 0xc8e61be7)), tmpSubEvent);
        inEvent.target = sink;
        ApmDispatchThread.dispatchEvent(inEvent);

    }

    /**
     * Stores the sink without a null check. Passing null only fails later, in the first handler
     * call made while APM is enabled.
     */
    public ApmEventBridge(MetricsBridge inSink) {
        super();
        sink = inSink;
    }

}
