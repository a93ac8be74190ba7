package com.solritro.geographylearning.utils.codec;

import android.util.Base64;

/**
 * The text form of DesCipher's bytes: Base64.
 */
public class ByteCodec {

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
