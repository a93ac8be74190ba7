/*
 * Holds two lists of ISO 639-1 language codes, 23 and 43 long. Every code in supportedLanguagesA
 * also appears in supportedLanguagesB, and both lists begin with the same ten.
 */
package com.solritro.geographylearning.utils;

public class LanguageCodes {
	public static final String supportedLanguagesA[] = {"en", "es", "de", "fr", "it", "pt", "ru", "pl", "sv", "nl",
														"cs", "no", "ar", "ca", "et", "fi", "hi", "id", "ja", "ko",
														"ms", "uk", "zh"};
	public static final String supportedLanguagesB[] = {"en", "es", "de", "fr", "it", "pt", "ru", "pl", "sv", "nl",
														"cs", "ro", "sr", "no", "af", "ar", "az", "be", "bg", "bs",
														"ca", "da", "el", "et", "fa", "fi", "hi", "hr", "hu", "id",
														"ja", "ko", "lv", "ms", "mk", "sk", "sl", "sw", "th", "tr",
														"uk", "vi", "zh"};
}
