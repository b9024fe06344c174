/*
 * An event that DatabaseContext.destroy sends to each listener after the pool and context are
 * closed; its source is the context.
 */
package com.torrerio.iportal.database.event;

public class DatabaseContextDestroyEvent implements DatabaseContextEvent{
	
	private Object eventSource;

    public DatabaseContextDestroyEvent(Object eventSource) {
        this.eventSource = eventSource;
    }

    @Override
    public Object getEventSource() {
        return this.eventSource;
    }

	@Override
	public DatabaseContextEventType getEventType() {
		return DatabaseContextEventType.DESTROY;
	}
}
