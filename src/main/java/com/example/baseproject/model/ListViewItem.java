package com.example.baseproject.model;

/**
 * A row of CommonPopWindowBottom; its title may hold HTML.
 */
public class ListViewItem {
    private String title;

    public ListViewItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
