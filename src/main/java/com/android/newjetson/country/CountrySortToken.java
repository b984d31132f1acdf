/*
 * Holds three string fields, simpleSpell, wholeSpell and chName, each starting empty.
 */
package com.android.newjetson.country;

public class CountrySortToken {

	/**
	 * 汉语拼音首字母
	 */
	public String simpleSpell = "";

	/**
	 * 汉语拼音全拼
	 */
	public String wholeSpell = "";

	/**
	 * 中文名字排序依据
	 */
	public String chName = "";
}
