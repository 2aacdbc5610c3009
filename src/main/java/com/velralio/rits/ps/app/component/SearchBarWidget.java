package com.velralio.rits.ps.app.component;

/**
 * Search bar of the file search screen.
 */
public class SearchBarWidget {

    /**
     * Called when the search button is pressed, with the keyword and the search option.
     */
    public interface OnSearchListener {
        void onSearch(String keyword, int option);
    }
}
