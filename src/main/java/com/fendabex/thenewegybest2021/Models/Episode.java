/*
 * Holds one episode's name, link, image URL, season and main name as plain strings, each with a
 * getter and setter and no checks. The five-argument constructor sets them in declaration order,
 * and the empty one leaves all five null until the setters fill them.
 */
package com.fendabex.thenewegybest2021.Models;

public class Episode {
    /**
     * Package-private, so other classes in this package can read and write these directly.
     */
    String name, link, image_Url, season, mainName;

    public Episode(String name, String link, String image_Url, String season, String mainName) {
        this.name = name;
        this.link = link;
        this.image_Url = image_Url;
        this.season = season;
        this.mainName = mainName;
    }

    public Episode() {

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

    public String getImage_Url() {
        return image_Url;
    }

    public void setImage_Url(String image_Url) {
        this.image_Url = image_Url;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }
}
