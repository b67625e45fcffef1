/*
 * A plain holder with public, changeable fields, filled by Zinnia.recognize in best-first order.
 */
package com.vg.goodcharacter.lib;

/**
 * One candidate of a handwriting recognition: the character and Zinnia's score for it.
 */
public class ZinniaResult {
	public String character;
	public float score;

	public ZinniaResult(String character, float score) {
		this.character = character;
		this.score = score;
	}
}
