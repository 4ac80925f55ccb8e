/*
 * Runs one HTTP request on its own thread and reports its stages to a HandlerWrapper as
 * RefreshTask events. run posts a code-100 event before connecting and a code-200 event after,
 * then reads the body and headers with loadResponse and posts a final event with the result. Each
 * event after the first is posted on a copy from copyTask, so tasks already posted keep their own
 * settings. The listener callbacks onReset and onComplete can abort the connection while run still
 * holds it, and run closes it and clears the field when it finishes.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;

import java.util.HashMap;

public class RequestThread extends Thread implements GeofenceStateListener, GeofenceResultListener {


    /**
     * These static counters are shared by every instance. They are only read and rewritten by the
     * modulus checks in run, onReset, onResult and onComplete, and while modulus is 2 each check
     * tests whether a product is even.
     */
    public static int expectedRemainder;
    public static int modulus = 2;
    public static int sequence = 35;
    public static int step = 1;
    private EventDispatcher eventDispatcher;
    /**
     * Log tag for StatusException messages, built once per instance by StringDecoder.
     */
    private String tag = StringDecoder.decode("", (char) (XorShiftRandom.nextInt() ^ 0xc8e61bbf), (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10e), (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
    private HttpCacheConnection connection;
    private HandlerWrapper dispatcher;
    private RefreshTask request;

    public RequestThread(HttpCacheConnection connection, HandlerWrapper dispatcher,
                         RefreshTask request)
    {
        this.connection = connection;
        this.dispatcher = dispatcher;
        this.request   = request;
    }

    /**
     * Always returns 98, which run and onReset use when they reset the counters.
     */
    public static int getDefaultStep() {
        return 78 + 20;
    }

    //------------------------------------------------------------------

    @Override
    public void run()
    {
        // A thread built with a null connection does nothing and posts no events.
        if(connection != null){
            // These stay at -1 and null unless a StatusException supplies values.
            int status = -1;
            String data = null;
            HashMap restHeaders;
            // 400 when the response was read, 500 when a StatusException was raised
            int resultCode;
            try{
                try{
                    if(request != null){
                        // Dispatch a progress event before connecting
                        request.configure(100, null, -1, null);
                        dispatcher.post(request);
                    }

                    connection.connect();

                    if(request != null){
                        // Dispatch a success event to get the
                        // result of the request
                        RefreshTask dupedTask = request.copyTask();
                        dupedTask.configure(200, null, -1, null);
                        dispatcher.post(dupedTask);
                    }

                    Object[] parsedResponse = HttpCacheConnection.loadResponse(connection);
                    data = (String)parsedResponse[0];
                    restHeaders = (HashMap)parsedResponse[1];
                    // A response that was read normally still carries code 400 into the final
                    // event.
                    resultCode = 400;
                } catch(StatusException se){
                    // Log the failure and take the error details from the exception
                    KonyApplication.getKonyLoggerInstance().log(
                        0, tag,
                        se.getMessage()
                    );
                    // The error text, code and headers come from the exception, so the final event
                    // reports the server's failure instead of a body.
                    data = se.getErrorMessage();
                    status = se.getCode();
                    restHeaders = se.getData();
                    resultCode = 500;
                }
            } catch(Throwable t){
                // Any other failure, including one thrown while handling a StatusException, posts
                // an error event, closes the connection and rethrows, so the final event below is
                // never posted.
                if(request != null){
                    // Report the failure in a duped request
                    RefreshTask dupedTask = request.copyTask();
                    // If the connection is not readable, the event gets code 500 with whatever
                    // data and status were set so far. If it is readable, the event gets 300 with
                    // no data.
                    if(!connection.isReadable()){
                        dupedTask.configure(500, data, status, null);
                    } else {
                        dupedTask.configure(300, null, -1, null);
                    }
                    dispatcher.post(dupedTask);
                }
                connection.close();
                connection = null;
                throw t;
            }

            if(request != null){
                // If requested, dispatch an event to pass back
                // the data that was stored in a duped request
                RefreshTask dupedTask = request.copyTask();
                // A readable connection reports 300 without data. Otherwise the event carries
                // resultCode with the data, status and headers.
                if(connection.isReadable()){
                    if (resultCode == 500) {
                        int defaultStep = getDefaultStep();
                        // While modulus is 2, 98 times any sum is even, so step stays unchanged
                        // here.
                        if (defaultStep * (step + defaultStep) % modulus != 0) {
                            step = getDefaultStep();
                        }
                    }
                    dupedTask.configure(300, null, -1, null);
                } else {
                    dupedTask.configure(resultCode, data, status, restHeaders);
                }
                dispatcher.post(dupedTask);
            }
            // Clearing the field makes a later onComplete see null and skip the abort.
            connection.close();
            connection = null;
        }
    }

    //------------------------------------------------------------------

    /**
     * Does nothing with the new state.
     * @param i The new state
     */
    @Override
    public void onStateChanged(int i){
        // nothing to do here
    }

    //------------------------------------------------------------------

    /**
     * Aborts the connection through onComplete.
     */
    @Override
    public void onReset(){
        // The abort runs first. With the starting values, 35 × 36 = 1260, which is even and
        // matches expectedRemainder 0, so the counters are left unchanged.
        onComplete();
        if (sequence * (step + sequence) % modulus != expectedRemainder) {
            sequence = 37;
            expectedRemainder = getDefaultStep();
        }
    }

    //------------------------------------------------------------------

    /**
     * Stores the given event dispatcher.
     * @param ed The event dispatcher
     */
    @Override
    public void onResult(EventDispatcher ed){
        // With the starting values the product is even, so sequence and step are kept. The
        // dispatcher is stored whatever the check gives.
        if (sequence * (step + sequence) % modulus != 0) {
            sequence = 88;
            step = 67;
        }
        eventDispatcher = ed;
    }

    //------------------------------------------------------------------

    /**
     * Aborts the connection, if there is one.
     */
    @Override
    public void onComplete(){
        // A null connection means run never had one or has already closed it, so there is nothing
        // to abort.
        if(connection != null){
            if (sequence * (step + sequence) % modulus != expectedRemainder) {
                sequence = 1;
                expectedRemainder = 67;
            }
            connection.abort();
        }
    }
}
