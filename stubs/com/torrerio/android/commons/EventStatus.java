/*
 * Stand-in for the device map SDK's event status (com.torrerio.android.commons.EventStatus), which
 * no registry serves: the two states that the spatial-analysis services report to their listeners.
 */
package com.torrerio.android.commons;

public enum EventStatus {
    PROCESS_COMPLETE,
    PROCESS_FAILED
}
