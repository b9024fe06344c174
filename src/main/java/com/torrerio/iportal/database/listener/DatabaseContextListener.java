/*
 * A callback pair notified by DatabaseContext after it initializes and after it is destroyed.
 */
package com.torrerio.iportal.database.listener;

import com.torrerio.iportal.database.event.DatabaseContextEvent;

public interface DatabaseContextListener {
	
	public void onInitDatabaseContext(DatabaseContextEvent event);
	public void onDestroyDatabaseContext(DatabaseContextEvent event);
	
	
}
