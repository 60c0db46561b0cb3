/*
 * The field names are capitalised to match the page's keys, because Gson maps JSON keys to field
 * names. A key that the page lacks leaves its getter returning null.
 */
package com.fendabex.thenewegybest2021.Models;

/**
 * One slider item, read by Gson from the slider page under the same field names as Movie.
 */
public class SL {
    private String ImageLink;
    private String Link;
    private String Name;

    public String getImageLink() {
        return ImageLink;
    }

    public String getLink() {
        return Link;
    }

    public String getName() {
        return Name;
    }
}
