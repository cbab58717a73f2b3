/*
 * Static generic helpers that pass each call straight to the given ArrayList's own isEmpty, add,
 * contains or remove; hasItem gives the same answer as containsItem.
 */
package com.miderel.getex.list;

import java.util.ArrayList;

public class ListUtils {
	public static <T> boolean hasItem(ArrayList<T> list, T item) {
		return containsItem(list, item);
	}
	
	public static <T> boolean isListEmpty(ArrayList<T> list) {
		return list.isEmpty();
	}

	public static <T> void addItem(ArrayList<T> list, T item) {
		list.add(item);
	}

	public static <T> boolean containsItem(ArrayList<T> list, T item) {
		return list.contains(item);
	}
	
	/**
	 * With a T argument this calls remove(Object), so only the first equal element is dropped and
	 * nothing changes if none matches.
	 */
	public static <T> void removeItem(ArrayList<T> list, T item) {
		list.remove(item);
	}
}
