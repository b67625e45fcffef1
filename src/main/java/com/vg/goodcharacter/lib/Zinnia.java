/*
 * Wraps a native Zinnia recognizer. open creates it and loads the model file; recognize builds a
 * native character from stroke points, classifies it and copies the candidates into Java objects;
 * close frees the recognizer. open must run before recognize, and close after the last call. Each
 * recognize frees the character and the result it made, so only the recognizer lasts from one call
 * to the next.
 */
package com.vg.goodcharacter.lib;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;

import java.util.Collections;

/**
 * Handwriting recognition with the Zinnia library (libzinnia), called through JNA.
 */
public class Zinnia {

	private interface ZinniaLibrary extends Library {
		/**
		 * The library is loaded once, when the interface is first used; strings that cross to
		 * native code, the model path and the candidate values, are encoded as UTF-8.
		 */
		ZinniaLibrary LIB = Native.load("zinnia", ZinniaLibrary.class,
				Collections.singletonMap(Library.OPTION_STRING_ENCODING, "UTF-8"));

		Pointer zinnia_recognizer_new();
		int zinnia_recognizer_open(Pointer recognizer, String filename);
		Pointer zinnia_recognizer_classify(Pointer recognizer, Pointer character, NativeLong nbest);
		void zinnia_recognizer_destroy(Pointer recognizer);
		Pointer zinnia_character_new();
		void zinnia_character_set_width(Pointer character, NativeLong width);
		void zinnia_character_set_height(Pointer character, NativeLong height);
		int zinnia_character_add(Pointer character, NativeLong id, int x, int y);
		void zinnia_character_destroy(Pointer character);
		NativeLong zinnia_result_size(Pointer result);
		String zinnia_result_value(Pointer result, NativeLong i);
		float zinnia_result_score(Pointer result, NativeLong i);
		void zinnia_result_destroy(Pointer result);
	}

	private final String modelPath;
	private Pointer recognizer;

	public Zinnia(String modelPath) {
		this.modelPath = modelPath;
	}

	public void open() {
		recognizer = ZinniaLibrary.LIB.zinnia_recognizer_new();
		ZinniaLibrary.LIB.zinnia_recognizer_open(recognizer, modelPath);
	}

	public void close() {
		ZinniaLibrary.LIB.zinnia_recognizer_destroy(recognizer);
		recognizer = null;
	}

	/**
	 * data holds (stroke index, x, y) triples on a width by height canvas. Returns up to max
	 * candidates, best first.
	 */
	public ZinniaResult[] recognize(int width, int height, int[] data, int max) {
		ZinniaLibrary lib = ZinniaLibrary.LIB;
		Pointer character = lib.zinnia_character_new();
		lib.zinnia_character_set_width(character, new NativeLong(width));
		lib.zinnia_character_set_height(character, new NativeLong(height));
		// Only whole triples are read: with 7 ints, the triples at 0 and 3 are added and the last
		// int is skipped.
		for (int i = 0; i + 2 < data.length; i += 3) {
			lib.zinnia_character_add(character, new NativeLong(data[i]), data[i + 1], data[i + 2]);
		}
		Pointer result = lib.zinnia_recognizer_classify(recognizer, character, new NativeLong(max));
		// The character is freed before the result is read, including when classify returns null.
		lib.zinnia_character_destroy(character);
		if (result == null) {
			return new ZinniaResult[0];
		}
		ZinniaResult[] results = new ZinniaResult[lib.zinnia_result_size(result).intValue()];
		for (int i = 0; i < results.length; i++) {
			NativeLong index = new NativeLong(i);
			results[i] = new ZinniaResult(lib.zinnia_result_value(result, index), lib.zinnia_result_score(result, index));
		}
		// JNA has already turned each value into a Java String, so the native result can be freed
		// before returning.
		lib.zinnia_result_destroy(result);
		return results;
	}
}
