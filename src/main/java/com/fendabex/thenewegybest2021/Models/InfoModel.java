/*
 * Carries the two settings that TaskGetInfo fetches and saves: whether the first ad network is
 * used, and a base URL.
 */
package com.fendabex.thenewegybest2021.Models;

public class InfoModel {
    boolean FirstAdNetwork = false;
    /**
     * The only constructor replaces both of these initial values.
     */
    String BaseUrl = "https://mycima.video/";

    public InfoModel(boolean firstAdNetwork, String baseUrl) {
        FirstAdNetwork = firstAdNetwork;
        BaseUrl = baseUrl;
    }

    public boolean isFirstAdNetwork() {
        return FirstAdNetwork;
    }

    public void setFirstAdNetwork(boolean firstAdNetwork) {
        FirstAdNetwork = firstAdNetwork;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }
}
