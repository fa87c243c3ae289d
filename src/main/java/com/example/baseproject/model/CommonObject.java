package com.example.baseproject.model;

import java.io.Serializable;

/**
 * An id and the title shown for it, as listed by CommonPopWindow.
 */
public class CommonObject implements Serializable {
    private String id;
    private String title;

    public CommonObject(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
