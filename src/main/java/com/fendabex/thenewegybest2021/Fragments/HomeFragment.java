/*
 * Builds the home screen from seven horizontal rows. One is a slider row fetched from a web page.
 * Six are movie and series rows filtered by category from MainActivity's shared lists, each with a
 * button that opens MoreActivity for the whole category. onCreateView starts the slider fetch
 * against an empty list, binds the views, requests two native ads, then fills the category rows at
 * once. The background task later swaps the parsed slider list into the adapter. Movie and series
 * ids pair as 1/11, 3/33 and 4/44, both in the rows and in onClick.
 */
package com.fendabex.thenewegybest2021.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Adapters.Adapter_HomeMovTv;
import com.fendabex.thenewegybest2021.Adapters.Adapter_SliderInfo;
import com.fendabex.thenewegybest2021.MainActivity;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.SL;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.fendabex.thenewegybest2021.MoreActivity;
import com.fendabex.thenewegybest2021.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";
    /**
     * The slider row plus a movie row and a series row for each of three categories.
     * initRecyclerViews looks up all seven.
     */
    RecyclerView rv_most_watched, rv_american, rv_american_tv, rv_turkish, rv_turkish_tv, rv_indian, rv_indian_tv;
    /**
     * The "more" buttons under each row. onClick tells them apart by view id, not by these fields.
     */
    TextView btn_american, btn_american_tv, btn_turk, btn_turk_tv, btn_ind, btn_ind_tv;
    Adapter_SliderInfo adapter_sliderInfo;
    /**
     * Starts empty, and TaskGetSliderInfo replaces it rather than filling it. The adapter keeps
     * the empty list until onPostExecute hands over the new one.
     */
    List<SL> sl_list;
    /**
     * Shared with the background task, which parses the slider JSON with it.
     */
    Gson gson;
    List<Movie>movieList;
    List<Seres>seresList;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // gson and sl_list are set before execute, because doInBackground reads gson and may read
        // sl_list as soon as the task starts.
        gson = new Gson();
        sl_list = new ArrayList<>();
        new TaskGetSliderInfo().execute();
        // Must run before the listeners below are set: it is what assigns the button fields, which
        // would otherwise still be null.
        initRecyclerViews(view);
        initNativeAds(view);
        //-----Init button
        btn_american.setOnClickListener(this);
        btn_american_tv.setOnClickListener(this);
        btn_turk.setOnClickListener(this);
        btn_turk_tv.setOnClickListener(this);
        btn_ind.setOnClickListener(this);
        btn_ind_tv.setOnClickListener(this);

        // Both lists must be assigned before the getMovieByCategoryID and getSeresByCategoryID
        // calls below, which read these fields.
        movieList= MainActivity.getInstance().movieList;
        seresList= MainActivity.getInstance().seresList;
        Log.d(TAG, "onCreateView: "+seresList.size());
        // Built after the task was started, but onPostExecute runs on the main thread, which is
        // busy with this method until it returns. So the adapter exists before onPostExecute uses
        // it.
        adapter_sliderInfo = new Adapter_SliderInfo(getContext(), sl_list);

        rv_most_watched.setAdapter(adapter_sliderInfo);
        // Each row gets its own adapter over a filtered copy, so later changes to the shared lists
        // do not appear in these rows.
        rv_american.setAdapter(new Adapter_HomeMovTv(getContext(),getMovieByCategoryID(1),null,true));
        rv_indian.setAdapter(new Adapter_HomeMovTv(getContext(),getMovieByCategoryID(3),null,true));
        rv_turkish.setAdapter(new Adapter_HomeMovTv(getContext(),getMovieByCategoryID(4),null,true));


        rv_american_tv.setAdapter(new Adapter_HomeMovTv(getContext(),null,getSeresByCategoryID(11),false));
        rv_indian_tv.setAdapter(new Adapter_HomeMovTv(getContext(),null,getSeresByCategoryID(33),false));
        rv_turkish_tv.setAdapter(new Adapter_HomeMovTv(getContext(),null,getSeresByCategoryID(44),false));


        return view;
    }

    /**
     * Initialises the Mobile Ads SDK and requests two native ads, with unit ids taken from string
     * resources. A template is made visible only in its load callback. If a load fails, that
     * callback never runs and the template keeps the visibility its layout gives it.
     */
    private void initNativeAds(View view) {

        MobileAds.initialize(getContext());

        AdLoader.Builder builder1 = new AdLoader.Builder(getContext(), getResources().getString(R.string.NAT_1_HOME));
        builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();

                // The view comes from initNativeAds' parameter, and the lookup happens only when
                // the ad arrives.
                TemplateView template = view.findViewById(R.id.my_template_nat1);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            }
        }).build().loadAd(new AdRequest.Builder().build());


        AdLoader.Builder builder2 = new AdLoader.Builder(getContext(), getResources().getString(R.string.NAT_2_HOME));
        builder2.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();

                TemplateView template = view.findViewById(R.id.my_template_nat2);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);

            }
        }).build().loadAd(new AdRequest.Builder().build());


    }

    /**
     * Lint warns about switching on R.id values, since resource ids may not be constants. The
     * annotation silences that warning for this switch.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // One intent serves every button. Each case adds the cat_id that matches its row's filter
        // and a title, then starts MoreActivity. A view id that matches no case starts nothing.
        Intent intent=new Intent(getContext(), MoreActivity.class);

        switch (view.getId()){
            case R.id.btn_more_amerecan:
                intent.putExtra("cat_id",1);
                intent.putExtra("title",getString(R.string.american_movies));
                startActivity(intent);

                break;
            case R.id.btn_more_amerecan_tv:
                intent.putExtra("cat_id",11);
                intent.putExtra("title",getString(R.string.american_tv_shows));

                startActivity(intent);
                break;
            case R.id.btn_more_ind:
                intent.putExtra("cat_id",3);
                intent.putExtra("title",getString(R.string.indian_movies));

                startActivity(intent);
                break;
            case R.id.btn_more_ind_tv:
                intent.putExtra("cat_id",33);
                intent.putExtra("title",getString(R.string.indian_tv_shows));

                startActivity(intent);

                break;

            case R.id.btn_more_turk:
                intent.putExtra("cat_id",4);
                intent.putExtra("title",getString(R.string.turkish_movies));

                startActivity(intent);
                break;
            case R.id.btn_more_turk_tv:

                intent.putExtra("cat_id",44);
                intent.putExtra("title",getString(R.string.turkish_tv_shows));

                startActivity(intent);
                break;
        }

    }


    /**
     * Keeps each series whose cat_id equals catId and whose tid is 0. For example, with catId 11,
     * items (11,0), (11,2) and (33,0) yield only the first. The category grid fragments skip the
     * tid check, so a home row can hold fewer items than its full screen.
     */
    private List<Seres>getSeresByCategoryID(int catId){
        List<Seres>list=new ArrayList<>();
        for (int i=0;i<seresList.size();i++){
            if (seresList.get(i).getCat_id()==catId&&seresList.get(i).getTid()==0){
                list.add(seresList.get(i));
            }
        }
        return list;
    }
    /**
     * Same rule as getSeresByCategoryID, applied to movies: both the cat_id match and a tid of 0
     * are required.
     */
    private List<Movie> getMovieByCategoryID(int catId) {
        List<Movie>list=new ArrayList<>();
        for (int i=0;i<movieList.size();i++){
            if (movieList.get(i).getCat_id()==catId&&movieList.get(i).getTid()==0){
                list.add(movieList.get(i));
            }
        }
        return list;
    }


    /**
     * Fetches a page with Jsoup off the main thread and reads the text of its first element with
     * the given classes as a JSON list of SL. It then rebinds the slider adapter on the main
     * thread.
     */
    private class TaskGetSliderInfo extends AsyncTask<Void, Void, Void> {
        private static final String TAG = "TaskGetSliderInfo";

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // maxBodySize(0) lifts Jsoup's limit on body size, so a long page is not cut off
                // before the JSON element. bufferUp reads the whole body before parse.
                Document document = Jsoup.connect("https://slider-feed.example/2021/07/slider.html")
                        .maxBodySize(0)
                        .execute()
                        .bufferUp()
                        .parse();
                Elements elements = document.getElementsByClass("post-body entry-content float-container");
                // text() drops markup, so the JSON must appear as plain text inside that element.
                String json = elements.get(0).text();
                // The anonymous TypeToken subclass keeps the generic type List<SL>, so Gson builds
                // SL objects rather than plain maps.
                Type type = new TypeToken<List<SL>>() {
                }.getType();
                // Replaces sl_list with a new list rather than adding to it. onPostExecute hands
                // that new list to the adapter. Empty text parses to null and keeps the old list.
                List<SL> list = gson.fromJson(json, type);
                if (list != null) {
                    sl_list = list;
                }
                // Logs the size of whichever list is now held, the new one or the old one.
                Log.d(TAG, "doInBackground: "+sl_list.size());
            } catch (IOException | IndexOutOfBoundsException | JsonParseException e) {
                // No page, no element with those classes, or text that is not a list: the slider
                // keeps the list it has.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs after doInBackground even when the fetch failed, in which case the adapter gets
            // the list it already had. notifyDataSetChanged redraws the whole row, since the list
            // may have been replaced.
            adapter_sliderInfo.setSlideritems(sl_list);
            adapter_sliderInfo.notifyDataSetChanged();
        }
    }


    /**
     * Binds the seven rows and six buttons from the layout and gives every row a horizontal
     * LinearLayoutManager.
     */
    private void initRecyclerViews(View view) {
        //rec
        rv_most_watched = view.findViewById(R.id.rec_cat_most_watched);
        rv_american = view.findViewById(R.id.rec_cat_amerec);
        rv_american_tv = view.findViewById(R.id.rec_cat_amerec_tv);

        rv_turkish = view.findViewById(R.id.rec_cat_turk);
        rv_turkish_tv = view.findViewById(R.id.rec_cat_turk_tv);

        rv_indian = view.findViewById(R.id.rec_cat_ind);
        rv_indian_tv = view.findViewById(R.id.rec_cat_ind_tv);

        //btn
        btn_american = view.findViewById(R.id.btn_more_amerecan);
        btn_american_tv = view.findViewById(R.id.btn_more_amerecan_tv);

        btn_turk = view.findViewById(R.id.btn_more_turk);
        btn_turk_tv = view.findViewById(R.id.btn_more_turk_tv);

        btn_ind = view.findViewById(R.id.btn_more_ind);
        btn_ind_tv = view.findViewById(R.id.btn_more_ind_tv);

        //init
        rv_most_watched.setHasFixedSize(true);
        rv_american.setHasFixedSize(true);
        rv_american_tv.setHasFixedSize(true);

        rv_turkish.setHasFixedSize(true);
        rv_turkish_tv.setHasFixedSize(true);

        rv_indian.setHasFixedSize(true);
        rv_indian_tv.setHasFixedSize(true);

        // false keeps items in adapter order from the start edge rather than reversed.
        rv_most_watched.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_american.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_american_tv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_turkish.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_turkish_tv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_indian.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        rv_indian_tv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

}
