package com.qihoo360.mobilesafe.search;

/**
 * One app of the search list. Ordered by sortKey, which begins with the label in pinyin.
 */
class InstalledAppInfo implements Comparable<InstalledAppInfo> {

	String packageName;
	CharSequence label;
	String sortKey;
	boolean isUserApp;
	/** Also known to the plugin manager. */
	boolean installed;
	/** 0: plain; 1: a listed package (WeChat, QQ); 2: also known to the plugin manager. */
	int restrictType;

	@Override
	public int compareTo(InstalledAppInfo another) {
		return sortKey.compareTo(another.sortKey);
	}
}
