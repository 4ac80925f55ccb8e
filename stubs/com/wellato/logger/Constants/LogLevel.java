/*
 * Stand-in for the logger framework's log levels (com.wellato.logger, shipped with the runtime, not
 * served by any registry). KonyLogger only switches between all and none.
 */
package com.wellato.logger.Constants;

public enum LogLevel {
    NONE, ALL
}
