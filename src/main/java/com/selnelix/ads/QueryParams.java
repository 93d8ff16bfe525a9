/*
 * Collects name/value pairs in the order they are put and renders them as one URL-encoded query
 * string. Duplicate names stay as separate pairs, and the int overload stores the decimal text of
 * the number.
 */
package com.selnelix.ads;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class QueryParams {
	/**
	 * Each entry is a two-element array: the name at index 0, the value at index 1.
	 */
	private ArrayList<String[]> params = new ArrayList<String[]>();

	public void put(String name, String value) {
		// A null name or value is stored as given, and toString then fails when URLEncoder meets
		// it.
		params.add(new String[] { name, value });
	}

	public void put(String name, int value) {
		put(name, String.valueOf(value));
	}

	// the URL-encoded query string, name=value pairs joined by & in the order they were put
	@Override
	public String toString() {
		StringBuilder query = new StringBuilder();
		for (String[] param : params) {
			if (query.length() > 0)
				query.append('&');
			// Both sides are encoded, so put("a b", "x&y") renders as a+b=x%26y and the & inside
			// the value cannot split the pair.
			query.append(encode(param[0])).append('=').append(encode(param[1]));
		}
		return query.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch only wraps the checked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
