/*
 * Connects the app's script layer to a WebSocket server and turns asynchronous server replies into
 * blocking calls. startConnection resolves an id (from a JSON file under AppPaths.rootPath, else
 * from an app property), appends it to url, and starts a client whose callbacks run on the
 * library's own thread. sendMessage turns a LuaTable into JSON and sends it, while connect2
 * records the id to match and blocks in awaitResponse. onMessage fills the shared session table
 * for a reply whose id field matches, sets replied and notifies lock, which is the handshake
 * connect2 relies on. startConnection must have created the client before awaitResponse will wait
 * at all.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * All state is static, so the class holds one connection and one pending reply for the whole
 * process, and concurrent callers of connect2 share the same session and replied flag.
 */
public class WebSocketBridge {
    /**
     * Null until startConnection builds a client. awaitResponse returns at once while it is null,
     * and sendMessage then fails inside its try and raises its LuaError.
     */
    private static WebSocketClient webSocketClient = null;
    /**
     * Set true only after onOpen has sent its first message, and set false by onClose and onError.
     * Nothing in this class reads it.
     */
    public static boolean connected = false;
    /**
     * Holds the last reply handed to a waiter. For a matching reply it has a true flag and an
     * optional value. When handling a reply threw, it has a false flag and the exception message.
     * connect2 reads it after awaitResponse returns.
     */
    public static LuaTable session = null;
    // Set when a reply has put its result in session; awaitResponse waits for it and clears it
    // (first dropping a session that an earlier call already took)
    private static boolean replied = false;
    /**
     * The id a reply must carry to count as an answer. connect2 sets it from its params and
     * onMessage compares against it. It is separate from the id that getSessionId2 reads for the
     * connection address.
     */
    private static String sessionId;

    private static final String closeTag = StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1EA), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE3));
    private static final String openTag = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BC7), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD5), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE3));

    /**
     * The base address. startConnection appends the trimmed id to it with no separator, so it must
     * already end with whatever the server expects before the id.
     */
    public static String url = StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1AD), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE42), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104));
    /**
     * The monitor that pairs the wait in awaitResponse with the notify in onMessage. Both sides
     * must use this object, or a waiter would never wake.
     */
    public static final Object lock = new Object();

    /**
     * Sets the id to match from params, waits for a reply, then turns the shared session into a
     * Lua result. The wait limit comes from a numeric entry: 3000.0 becomes 3000 ms. Without that
     * entry the limit is -1, and awaitResponse waits with no limit until a matching or failed
     * reply arrives.
     */
    public static Object[] connect2(LuaTable params) {
        int i ;

        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEF5), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4)), StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1EC), (char) (XorShiftRandom.nextInt() ^ 0xC8E61B17), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8C)));
        // A null params table is rejected before anything else. Every LuaError raised in this
        // class uses code 203.
        if (params == null) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B8F), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4AB), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8F)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E40C), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E0)));
            throw new LuaError(203, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4C4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF14D), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4EB), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)));
        }
        Hashtable hashtable = params.map;
        // The id key is optional. Without it, the sessionId from an earlier call stays in force
        // for matching.
        if (hashtable.containsKey(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B72), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE89)))) {
            sessionId = (String) hashtable.get(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4FE), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE2)));
        }
        if (hashtable.containsKey(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEFA), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF11C), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E2)))) {
            // The converted value is cast to Double and truncated by intValue, so 2500.9 gives
            // 2500. A result that is not a Double makes the cast throw ClassCastException.
            i = ((Double) CommonUtil.Њ040A040AЊЊ040A040A040A(hashtable.get(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4FF), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE31), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E6))), 1, 0)).intValue();
        } else {
            i = -1;
        }
        // Blocks until awaitResponse returns. session is then either a reply table or null, for
        // example after a timed wait that no matching reply ended.
        awaitResponse(i);

        if (session != null) {

        // A true flag means a matching reply arrived, and the whole session table is returned to
        // the script as the single result.
        if (((Boolean) session.getTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF125), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10D)))).booleanValue()) {
            return new Object[]{session};
        }
        // Otherwise the reply is a failure, and its message text from session becomes the LuaError
        // detail. An unparseable reply therefore surfaces as a thrown error rather than as a
        // result.
        throw new LuaError(203, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF17C), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE82)), (String) session.getTable(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B39), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E40E), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E2))));

        } else {
            // With no reply, the caller gets a fresh table with a false flag instead of an
            // exception. This lets scripts tell a timeout apart from an error reply.
            session = null;
        LuaTable t = new LuaTable();
        t.setTable(StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B4C), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105)), Boolean.valueOf(false));

            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1F5), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE9)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E432), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE9)));

        return new Object[]{t};

        }
    }

        /**
         * Возвращает текущий sessionId.
         * @return sessionId или null
         */
        public static String getSessionId() {
            // Null until connect2 receives params carrying the id key. onMessage compares every
            // reply against this value, so no reply matches before then.
            return sessionId;
        }

        /**
         * Отправляет сообщение через WebSocket.
         * @param table - Lua-таблица с данными сообщения
         */
        public static void sendMessage(LuaTable table) {
            // Replies are not awaited here. They arrive through onMessage and are collected by
            // connect2.
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE46), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4D7), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1B8), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4)));

            if (table == null) {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE7C), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10C), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE0)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B90), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107)));
                throw new LuaError(203, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E48E), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10C)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BBF), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE7)));
            }
            Hashtable hashtable = table.map;
            // The table must contain this key. A table without it is rejected with a LuaError
            // before any JSON is built.
            if (!hashtable.containsKey(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF164), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B)))) {

                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BED4), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE76), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E427), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100)));
                throw new LuaError(203, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BEB), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEA6), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE8)));
            }
            // Any failure while building the JSON or sending is logged and rethrown as a LuaError
            // whose detail ends with the exception message. This includes the case where no client
            // exists yet.
            try {
                JSONObject json = new JSONObject();
                // An optional field: the value is fetched with getTable and stored as its toString
                // text only when the table has this key.
                if (hashtable.containsKey(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104)))) {
                json.put(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1E7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E5)), table.getTable(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E499), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E8))).toString());
                }
                // A field with a fixed value goes into every message sent here.
                json.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BCC), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BBD), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF103)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E424), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF195), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8A)));
                // This value is copied from the table's raw map as it stands, without converting
                // it to text.
                json.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEEC), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E46C), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B)), hashtable.get(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF127), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4))));
                // send only hands the JSON text to the client. Any answer comes back later through
                // onMessage.
                webSocketClient.send(json.toString());
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE13), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4EB), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8F)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD2), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF192), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105)));
                e.printStackTrace();
                throw new LuaError(203, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BCD), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF101)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BEC), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF159), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF103)) + e.getMessage());
            }
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E437), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE1)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEEF), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF106)));
        }

        /**
         * Resolves the id, builds the client with its callbacks and starts connecting. The
         * library's connect call does not wait for the handshake, so connected is still false when
         * this method returns.
         */
        public static void startConnection() {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B10), (char) (XorShiftRandom.nextInt() ^ 0xC8E61B97), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4DF), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)));

            final String sessionId2 = getSessionId2();
            // A null or empty id stops here with only a log entry, and any earlier client stays in
            // place.
            if (sessionId2 == null || sessionId2.equals("")) {
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B54), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF171), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10C)));
                return;
            }

            // With an id of " abc ", the address is url followed by "abc". The second trim below
            // also strips whitespace from the ends of url.
            String address = url + sessionId2.trim();

            try {

                 URI uri = new URI(address.trim());
                // The field is assigned before connect runs. That is why onOpen can reach this
                // same client through getWebSocket.
                webSocketClient = new WebSocketClient(uri) {
                    @Override
                    public void onOpen(ServerHandshake handshakedata) {
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E43F), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE2)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10C), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE4)));
                        String n = KonyMain.getN();
                        // The first message carries three fields, one of them the value from
                        // KonyMain.getN(). connected becomes true only if this send succeeds.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB3), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD8), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E40C), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE88)));
                            jsonObject.put(StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BF0), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BC4), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF103)), n);
                            jsonObject.put(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE22), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEBB), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E)), StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E427), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEC9), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF104)));
                            WebSocketBridge.getWebSocket().send(jsonObject.toString());
                            connected = true;
                        } catch (Exception e) {
                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BB6), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEEF), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E1)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF17D), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE88)));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE26), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE4), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BC5), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEC7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E2)));

                        // Null or empty frames return before the try. The finally never runs for
                        // them, so they do not wake a waiting caller.
                        if (message == null || message.isEmpty()) {
                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B7F), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE88)), StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E440), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE4)) + message);
                            return;
                        }
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B1C), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE8)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B45), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E49C), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF106)) + message);
                        try {
                            // Invalid JSON throws here and lands in the catch, which reports it to
                            // the waiter as a failure reply.
                            JSONObject jsonObject = new JSONObject(message);

                            // A message without this key raises a LuaError, which the catch below
                            // turns into a failure reply like any other exception.
                            if (!jsonObject.has(StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E41A), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB1), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8A)))) {
                                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BFB), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BED0), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE59), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E6)));
                                throw new LuaError(203, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1E2), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4DD), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF105)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE39), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEC6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4)));
                            }
                            // Only a reply whose id field equals getSessionId() is delivered, and
                            // while that id is null no reply matches. A reply that does not match
                            // sets nothing, but it still reaches the finally and the notify.
                            if (jsonObject.getString(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE91), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF143), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6))).equals(getSessionId())) {
                                // A new table replaces session rather than updating it, so a
                                // waiter never sees fields left over from an earlier reply.
                                session = new LuaTable();
                                session.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEE7), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107)), Boolean.valueOf(true));
                            // The value field is optional and stored as text. When it is absent,
                            // the table holds only the true flag.
                            if (jsonObject.has(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE5A), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E2)))) {
                                session.setTable(StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E8)), jsonObject.get(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E47E), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6))).toString());
                            }
                                // Set only after the table is complete. awaitResponse treats this
                                // flag, not the notify alone, as the sign that session is ready.
                                replied = true;

                            }
                        } catch (Exception e) {
                            // Any exception in parsing or matching becomes a table with a false
                            // flag and the exception text, which connect2 turns into a thrown
                            // LuaError.
                            session = new LuaTable();
                            session.setTable(StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB7), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E6)), Boolean.valueOf(false));
                        session.setTable(StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1B3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E47E), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE2)), e.getMessage());
                            replied = true;

                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEB3), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE82)), StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE44), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BF0), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E5)));
                            e.printStackTrace();
                        } finally {
                            // Notifies under the lock after session and replied are set. A waiter
                            // with no limit rechecks replied in its loop. A timed waiter returns
                            // on any notify, including one from a reply that did not match.
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE21), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE82)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF175), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E2)));
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4A7), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE82)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD6), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E0)) + reason);
                        // Only the connected flag changes. The client reference and session are
                        // kept, and no waiter is notified.
                        connected = false;
                    }

                    @Override
                    public void onError(Exception ex) {
                        // Like onClose, this leaves lock untouched, so a caller waiting with no
                        // limit keeps waiting.
                        connected = false;
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF128), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BC1), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEE6), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF102)));
                        ex.printStackTrace();
                    }
                };
                // Starts the handshake in the background. The callbacks above run later on the
                // client's thread, so replies reach callers only through the shared fields and
                // lock.
                webSocketClient.connect();

                KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4B8), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8D)), StringDecoder.decodeInterned("", (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF173), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E7)));
            } catch (URISyntaxException e) {
                // A malformed address leaves webSocketClient unchanged, so any earlier client
                // remains in use.
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decode("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4F8), (char) (XorShiftRandom.nextInt() ^ 0xC8E61B9F), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF107)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B11), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BF9), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E7)));
                e.printStackTrace();
            }
        }

    /**
     * Waits on lock until onMessage sets replied. A timeoutMillis of -1 waits with no limit,
     * looping over wakeups until replied is true. Any other value makes a single Object.wait call,
     * so 0 also waits with no limit. A negative value other than -1 makes wait throw
     * IllegalArgumentException, which is caught and printed.
     */
    public static void awaitResponse(long timeoutMillis) {
        // With no client there is nothing to wait for, so the method returns at once and leaves
        // session as it was.
        if (webSocketClient != null) {
            try {
                synchronized (lock) {
                    // If a reply arrived before this call, replied is already true and its session
                    // is kept, so it is returned without waiting. Otherwise any leftover session
                    // is dropped, so only a new reply can fill it.
                    if (!replied) {
                        session = null;
                    }
                    if (timeoutMillis == -1) {
                        while (!replied) {
                            lock.wait();
                        }
                    } else if (!replied) {
                        // A single timed wait ends on timeout or on any notify. The caller may
                        // therefore return before the limit with session still null.
                        lock.wait(timeoutMillis);
                    }
                    // Cleared in every case, so the next call waits for its own reply.
                    replied = false;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early. It is only printed, and the caller goes on
                // with whatever session holds.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * getWebSocket and getClient both return the same field, which is null until startConnection
     * has built a client.
     */
    public static WebSocketClient getWebSocket() {
        return webSocketClient;
    }
    public static WebSocketClient getClient() {
        return webSocketClient;
    }
        /**
         * Reads the id used in the connection address, first from a JSON file under
         * AppPaths.rootPath. The result may still be null or empty, and startConnection checks for
         * both.
         */
        private static String getSessionId2() {
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE90), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE1C), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE88)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B9A), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4D3), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4)));
            String path = AppPaths.rootPath + StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E42A), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E4));
            File file = new File(path);
            String value = null;
            // A missing or unreadable file is not an error. It is logged, and the property
            // fallback below supplies the id.
            if (file.exists() && file.canRead()) {
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    StringBuilder content = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are rejoined with a separator because readLine strips line
                        // endings. The whole text is then parsed as one JSON object.
                        content.append(line).append(StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E419), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8B)));
                    }
                    JSONObject json = new JSONObject(content.toString());
                    if (json.has(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE49), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E452), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE6)))) {
                        // Because of the cast, a value that is not a string throws
                        // ClassCastException. Like a read or parse error, that is logged and
                        // leaves value null.
                        value = (String) json.get(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BED4), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEDE), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4E3)));
                    }
                } catch (Exception e) {
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeInterned("", (char) (Xoroshiro128Plus.seedInt() ^ 0x9384E4BB), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE7)), StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B3A), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF15C), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8D)) + e.getMessage());
                }
            } else {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BD6), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE5)), StringDecoder.decodeInterned("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE9E), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF10C)));
            }
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61BB1), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF1C0), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE8E)), StringDecoder.decodeInterned("", (char) (XorShiftRandom.nextInt() ^ 0xC8E61B2D), (char) (RingSeedGenerator.warmUpRing() ^ 0x49FAF100)));
            // Fall back to the app property when the file gave no value
            return (value == null) ? KonyMain.getAppPropertyValue(StringDecoder.decode("", (char) (SplitMix64.nextSeedInt() ^ 0x1F68BEC2), (char) (SplitMix64.nextSeedInt() ^ 0x1F68BE2F), (char) (XorShiftRandom.nextInt() ^ 0xC8E61BE1))) : value;

        }
    }
