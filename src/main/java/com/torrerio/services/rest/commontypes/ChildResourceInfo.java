/*
 * Serializable data holder describing one child resource by its name, path, configuration ID,
 * ResourceType and supported media type strings. All fields are public and it has no logic.
 */
package com.torrerio.services.rest.commontypes;

import java.io.Serializable;

public class ChildResourceInfo implements Serializable {
	private static final long serialVersionUID = 261707684691427307L;
	
	/**
	 * 资源名称。
	 */
	public String name;
	/**
	 * 资源路径。
	 */
	public String path;
	/**
	 * 资源配置的唯一标识。
	 */
	public String resourceConfigID;
	/**
	 * 资源类型。
	 */
	public ResourceType resourceType;
	/**
	 * 子资源所支持的媒体类型。
	 */
	public String[] supportedMediaTypes;
	
}
