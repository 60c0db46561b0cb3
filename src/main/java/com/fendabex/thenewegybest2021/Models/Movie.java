/*
 * Holds one movie's id, category id, image link, page link and raw name. getName returns that name
 * with a fixed set of marker words removed. getCat_id is the key the fragments filter on, and it
 * reads TypeID, which the constructor fills from its catID argument.
 */
package com.fendabex.thenewegybest2021.Models;

public class Movie {
    private int Tid;
    private int TypeID;
    private String ImageLink;
    private String Link;
    private String Name;

    public Movie() {
    }

    public Movie(int tid, int catID, String img, String link, String name) {
        this.Tid = tid;
        this.TypeID = catID;
        this.ImageLink = img;
        this.Link = link;
        this.Name = name;
    }

    public int getTid() {
        return Tid;
    }

    public void setTid(int mId) {
        this.Tid = mId;
    }

    public int getCat_id() {
        return TypeID;
    }

    public void setCat_id(int catID) {
        this.TypeID = catID;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String img) {
        this.ImageLink = img;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    /**
     * Each check looks at the raw Name, not the partly cleaned copy, and then replace removes
     * every occurrence of that word. The stored Name is never changed, so each call cleans it
     * afresh.
     */
    public String getName() {
        String name = Name;
        if (isHaveFilme()) {
            name = name.replace("فيلم", "");
        }
        if (isHaveMoshahada()) {
            name = name.replace("مشاهدة", "");
        }
        if (isHaveMoshahada2()) {
            name = name.replace("مشاهده", "");
        }
        if (isHaveMotarjam()) {
            name = name.replace("مترجم", "");
        }
        if (isHaveWebRip()) {
            name = name.replace("WEBRip", "");
        }
        return name;
    }

    public void setName(String name) {
        this.Name = name;
    }


    /**
     * Name must be non-null for these checks, since contains is called on it directly.
     */
    private boolean isHaveMotarjam() {
        return Name.contains("مترجم");
    }

    private boolean isHaveFilme() {
        return Name.contains("فيلم");
    }

    private boolean isHaveMoshahada() {
        return Name.contains("مشاهدة");
    }

    private boolean isHaveMoshahada2() {
        return Name.contains("مشاهده");
    }

    private boolean isHaveWebRip() {
        return Name.contains("WEBRip");
    }
}
