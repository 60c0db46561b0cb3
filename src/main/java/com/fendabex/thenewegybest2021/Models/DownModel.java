package com.fendabex.thenewegybest2021.Models;

/**
 * One link of a title, to watch or to download, with the name that the links sheet shows.
 */
public class DownModel {
    String name, link;

    public DownModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public DownModel() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
