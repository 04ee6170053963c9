/*
 * Holds a list of database event listeners and an on/off switch for firing events;
 * DbEvent.fireExecuteSqlEvent reads both of them.
 */
package com.sx.db;

import java.util.ArrayList;
import java.util.List;

public class DbConfig {
	private List dbEventListeners = new ArrayList();
	/**
	 * Static, so enabling or disabling through any instance switches events for every DbConfig.
	 */
	private static boolean triggerEvent=false;

	public void enableDbEvent(){
		triggerEvent=true;
	}
	
	public void disableDbEvent(){
		triggerEvent=false;
	}
	
	public boolean isDbEventEnabled(){
		return triggerEvent;
	}
	public List getDbEventListeners() {
		return dbEventListeners;
	}
	public void addDbEventListener(DbEventListener listener) {
		dbEventListeners.add(listener);
	}
	
	public void addDbEventListener(List listeners){
		dbEventListeners.addAll(listeners);
	}

	public void removeEventListener(Object obj){
		dbEventListeners.remove(obj);
	}
}
