package com.example.sortlistview;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音，如 "北京" 得 "beijing"；非汉字原样保留
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	private final Transliterator transliterator = Transliterator
			.getInstance("Han-Latin; Latin-ASCII");

	public static CharacterParser getInstance() {
		return characterParser;
	}

	public String getSelling(String chs) {
		return transliterator.transliterate(chs).replace(" ", "").toLowerCase();
	}
}
