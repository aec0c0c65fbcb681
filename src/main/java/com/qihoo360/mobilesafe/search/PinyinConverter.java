package com.qihoo360.mobilesafe.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.Locale;

/**
 * Writes Chinese characters as pinyin through pinyin4j, keeping every other character. The flags of
 * {@link #toPinyin(String, int)}: {@link #LOWER_CASE} lower-cases the whole result, {@link #NO_TONE}
 * leaves out the tone numbers. A character with several readings takes the first.
 */
class PinyinConverter {

	static final int LOWER_CASE = 1;
	static final int NO_TONE = 2;

	private static final PinyinConverter INSTANCE = new PinyinConverter();

	static PinyinConverter getInstance() {
		return INSTANCE;
	}

	String toPinyin(String text, int flags) throws Exception {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType((flags & NO_TONE) != 0 ? HanyuPinyinToneType.WITHOUT_TONE
				: HanyuPinyinToneType.WITH_TONE_NUMBER);
		StringBuilder result = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			result.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		String pinyin = result.toString();
		return (flags & LOWER_CASE) != 0 ? pinyin.toLowerCase(Locale.ROOT) : pinyin;
	}
}
