package com.miderel.getex.list;

import java.util.ArrayList;

public class ListUtils {
	public static boolean hasItem(ArrayList<Object> list, Object item) {
		return containsItem(list, item);
	}
	
	public static boolean isListEmpty(ArrayList<Object> list) {
		return list.isEmpty();
	}

	public static void addItem(ArrayList<Object> list, Object item) {
		list.add(item);
	}

	public static boolean containsItem(ArrayList<Object> list, Object item) {
		return list.contains(item);
	}
	
	public static void removeItem(ArrayList<Object> list, Object item) {
		list.remove(item);
	}
}
