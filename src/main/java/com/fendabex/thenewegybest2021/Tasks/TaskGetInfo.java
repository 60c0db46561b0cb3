/*
 * Fetches a remote page, reads the JSON text of one element into an InfoModel, and stores its two
 * values in preferences through SaveHelper. doInBackground does the network work and parsing off
 * the main thread. onPostExecute then runs on the main thread and saves whichever model is
 * current: the fetched one, or the fallback set in the constructor.
 */
package com.fendabex.thenewegybest2021.Tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fendabex.thenewegybest2021.Models.InfoModel;
import com.fendabex.thenewegybest2021.SaveHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TaskGetInfo extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "TaskGetInfo";
    Gson gson;
    InfoModel infoModel;
    Context context;

    public TaskGetInfo(Context context) {
        this.context = context;
        gson = new Gson();
        // This fallback is what gets saved if the page cannot be fetched or read.
        infoModel = new InfoModel(false, "https://mycima.video/");
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        try {
            Document document = Jsoup.connect("https://config-blog.example/2021/02/infoopject.html")
                    .maxBodySize(0).execute().bufferUp().parse();
            Elements elements = document.getElementsByClass("post-body entry-content float-container");
            // If no element matches, get(0) throws IndexOutOfBoundsException. The catch below
            // handles it, and the fallback model is kept.
            String json = elements.get(0).text();
            // Empty text parses to null, which keeps the fallback.
            InfoModel read = gson.fromJson(json, InfoModel.class);
            if (read != null) {
                infoModel = read;
            }
        } catch (IOException | IndexOutOfBoundsException | JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        super.onPostExecute(aVoid);
        SaveHelper.SetBoolean(context, "LifeIsHard_1", infoModel.isFirstAdNetwork());
        SaveHelper.SetString(context, "LifeIsHard_2", infoModel.getBaseUrl());
        Log.d(TAG, "onPostExecute: " + infoModel.isFirstAdNetwork());
        Log.d(TAG, "onPostExecute: " + infoModel.getBaseUrl());
    }
}
