/*
 * Common shape of context events: a kind, INIT or DESTROY, and a source object.
 */
package com.torrerio.iportal.database.event;

public interface DatabaseContextEvent {
	public enum DatabaseContextEventType {
        INIT, DESTROY
    }

	public DatabaseContextEventType getEventType();
    public Object getEventSource();
}
