/*
 * Wraps a list of URI strings and answers position, lookup, count and membership queries, each of
 * which tolerates a null list.
 */
package com.oppo.operationManual.folder;

import java.util.ArrayList;

public class ContentAdapter {
	private ArrayList<String> mUris;
	
	public ContentAdapter(ArrayList<String> uris) {
		mUris = uris;
	}
	
	/**
	 * The loop does not stop at a match, so with duplicates the last matching index is returned.
	 * -1 means not found.
	 */
	public int getPosition(String uri) {
		int position = -1;
		if (uri != null && mUris != null) {
			int len = mUris.size();
			for (int index = 0; index < len; index++) {
				if (uri.equals(mUris.get(index))) {
					position = index;
				}
			}
		}
		return position;
	}
	
	public String getUri(int position) {
		String uri = null;
		if (mUris != null && position >= 0 && position < mUris.size()) {
			uri = mUris.get(position);
		}
		return uri;
	}
	
	/**
	 * Returns -1 for a null list, which callers can tell apart from 0 for an empty list.
	 */
	public int getCount() {
		int count = -1;
		if (mUris != null) {
			count = mUris.size();
		}
		return count;
	}
	
	public boolean isContain(String uri) {
		boolean isContain = false;
		if (uri != null && mUris != null) {
			int len = mUris.size();
			for (int index = 0; index < len; index++) {
				if (uri.equals(mUris.get(index))) {
					isContain = true;
				}
			}
		}
		return isContain;
	}
}
