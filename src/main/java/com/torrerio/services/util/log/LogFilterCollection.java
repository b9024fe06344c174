/*
 * Ordered list of filters that LogFileParser applies in insertion order; duplicates are allowed.
 * The copy constructor and listAll both hand out fresh lists, so a caller iterates a snapshot that
 * later add or remove calls do not change.
 */
package com.torrerio.services.util.log;

import com.torrerio.services.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 日志过滤器容器类
 * <p>
 *    用来存放日志过滤器实例{@link LogFilter}
 * </p>
 * 
 */
public class LogFilterCollection {
	
	private List<LogFilter> filters = new ArrayList<LogFilter>();

	public LogFilterCollection() {
		
	}
	
	public LogFilterCollection(LogFilterCollection collection) {
		if (collection == null) {
			String message = ResourceManager.getCommontypesResource().getMessage("CommonUtil.checkArgument.null", "collection");
			throw new IllegalArgumentException(message);
		}
		for (LogFilter filter : collection.listAll()) {
			filters.add(filter);
		}
	}
	
	/**
	 * 添加过滤器
	 */
	public void addFilter(LogFilter filter) {
		filters.add(filter);
	}
	
	/**
	 * 移除
	 */
	public void remove(LogFilter filter) {
		// Removes only the first filter that matches by equals.
		filters.remove(filter);
	}
	
	/**
	 * clear
	 */
	public void clear() {
		this.filters.clear();
	}
	
	/**
	 * 获取所有
	 */
	public List<LogFilter> listAll() {
		return new ArrayList<LogFilter>(filters);
	}
}
