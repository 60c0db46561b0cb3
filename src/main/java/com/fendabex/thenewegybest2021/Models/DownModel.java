/*
 * Holds a name and a link, set once in the constructor and given no setters. Being Serializable
 * lets a list of them travel in an Intent or a Bundle.
 */
package com.fendabex.thenewegybest2021.Models;

import java.io.Serializable;

/**
 * One link of a title, to watch or to download, with the name that the links sheet shows.
 */
public class DownModel implements Serializable {
    String name, link;

    public DownModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
