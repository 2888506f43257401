/*
 * Holds one track's id, name and three icon URLs that are set one by one; only the name can be
 * read back, and MainActivity uses it as the text of each result row.
 */
package com.rentedex.mp3lib.model;

/**
 * A found track, as the library hands it to the app.
 */
public class Tracks {

    private int id;

    private String name;

    private String sIconUrl, mIconUrl, lIconUrl;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setsIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public void setmIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setlIconUrl(String lIconUrl) {
        this.lIconUrl = lIconUrl;
    }
}
