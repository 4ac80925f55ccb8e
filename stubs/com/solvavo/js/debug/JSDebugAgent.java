/*
 * Stand-in for the native JS engine's debug agent. There is no engine to debug; the agent only
 * keeps the log level it was made with.
 */
package com.solvavo.js.debug;

public class JSDebugAgent {
    public int logLevel;

    public JSDebugAgent(int logLevel) {
        this.logLevel = logLevel;
    }

    public void stop() {
    }
}
