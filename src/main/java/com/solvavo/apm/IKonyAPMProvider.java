package com.solvavo.apm;

/**
 * A provider registered with KonyAPM (registerListener / unregisterListener). KonyAPM only keeps and
 * counts them; no member is called on one.
 */
public interface IKonyAPMProvider {
}
