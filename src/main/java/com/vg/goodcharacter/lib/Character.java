/*
 * Holds one character with its stroke count, a URL and ordered string metadata, all filled in
 * through setters.
 */
package com.vg.goodcharacter.lib;

import java.util.LinkedHashMap;

public class Character {
	char character = 0;
	/**
	 * Stays -1 until setStrokeCount is called, and url starts empty.
	 */
	int strokeCount = -1;
	String url = "";
	
	/**
	 * Keeps insertion order, so an existing key gets its new value in its first position;
	 * getMetadata returns this same map.
	 */
	LinkedHashMap<String, String> metaData;

	public Character(char c) {
		metaData = new LinkedHashMap<String, String>();
		character = c;
	}
	
	public char getCharacter() {
		return character;
	}
	
	public void setStrokeCount(int count) {
		strokeCount = count;
	}
	
	public int getStrokeCount() {
		return strokeCount;
	}
	
	public void setURL(String url) {
		this.url = url;
	}
	
	public String getURL() {
		return url;
	}
	
	public void setMetadata(String key, String value) {
		metaData.put(key, value);
	}
	
	public LinkedHashMap<String, String> getMetadata() {
		return metaData;
	}
}
