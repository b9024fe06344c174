/*
 * An event that DatabaseContext.initContext sends to each listener once the data source is
 * available; its source is the context.
 */
package com.torrerio.iportal.database.event;

public class DatabaseContextInitEvent implements DatabaseContextEvent{
	
	private Object eventSource;

    public DatabaseContextInitEvent(Object eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public Object getEventSource() {
        return this.eventSource;
    }

	@Override
	public DatabaseContextEventType getEventType() {
		return DatabaseContextEventType.INIT;
	}
}
