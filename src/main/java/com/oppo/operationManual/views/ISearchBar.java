/*
 * Callbacks a search bar reports to its host: search, clear, cancel, focus and text changes.
 */
package com.oppo.operationManual.views;

public interface ISearchBar {
	 public abstract void onSearchButton();  
     public abstract void onClearButtonClick();  
     public abstract void onCancelButtonClick();
     public abstract void onSearchFocusable();
     public void onSearchContentChanged(String txt);
}
