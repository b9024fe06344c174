/*
 * A process-wide registry of DatabaseContext instances keyed by name, reached through a static
 * instance that can be replaced. put rejects an empty name, a null context, a name already in use
 * and a context already registered under another name. get throws instead of returning null. Only
 * destroyAndRemove shuts a context down; remove just forgets it.
 */
package com.torrerio.iportal.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class DatabaseContextContainer {
	private static DatabaseContextContainer instance = new DatabaseContextContainer();
	
	private ConcurrentHashMap<String, DatabaseContext> contexts = new ConcurrentHashMap<String, DatabaseContext>();
	
	
	public static DatabaseContextContainer getInstance(){
		return instance;
	}
	
	public static void setInstance(DatabaseContextContainer instance) {
		DatabaseContextContainer.instance = instance;
	}
	
	public void put(String databaseContextName, DatabaseContext databaseContext){
		if (StringUtils.isEmpty(databaseContextName) || databaseContext == null) {
			throw new IllegalArgumentException("DatabaseContextName and DatabaseContext must not be null!");
		}
		
		if (contexts.containsKey(databaseContextName)) {
			throw new IllegalArgumentException("databaseContextName already exist!");
		}
		// ConcurrentHashMap.contains searches the values, so this rejects the same context object
		// under a second name; DatabaseContext does not override equals, so the match is by
		// identity.
		if (contexts.contains(databaseContext)) {
			throw new IllegalArgumentException("DatabaseContext already exist!");
		}
		contexts.put(databaseContextName, databaseContext);
	}
	
	
	public DatabaseContext get(String databaseContextName){
		if (StringUtils.isEmpty(databaseContextName)) {
			throw new IllegalArgumentException("DatabaseContextName must not be null!");
		}
		
		DatabaseContext result = contexts.get(databaseContextName);
		if (result == null) {
			throw new IllegalArgumentException("DatabaseContext is not exist!");
		}
		
		return result;
	}
	
	/**
	 * The context is not destroyed here; the caller keeps responsibility for closing it. An empty
	 * name is ignored.
	 */
	public void remove(String databaseContextName){
		if(StringUtils.isNotEmpty(databaseContextName)){
			contexts.remove(databaseContextName);
		}
	}
	
	/**
	 * Destroys the context first, so listeners see the destroy event while the name is still
	 * registered.
	 */
	public void destroyAndRemove(String databaseContextName){
		if(StringUtils.isNotEmpty(databaseContextName)){
			DatabaseContext context = contexts.get(databaseContextName);
			if(context != null){
				context.destroy();
			}
			contexts.remove(databaseContextName);
		}
	}

	/**
	 * Returns the live map rather than a copy; entries added through it skip put's checks.
	 */
	public Map<String, DatabaseContext> getAll() {
		return contexts;
	}
	
	public boolean contains(String databaseContextName){
		return contexts.keySet().contains(databaseContextName);
	}
}
