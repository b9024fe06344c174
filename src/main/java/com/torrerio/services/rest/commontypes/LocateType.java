/*
 * Enumerates three locate kinds; the constants carry no data or behavior.
 */
package com.torrerio.services.rest.commontypes;

public enum LocateType {
	POINT, LINE, LINEM
}
