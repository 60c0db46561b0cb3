/*
 * Shows a three-column grid of the movies in category 4 and a banner ad. The movies come from the
 * movie list held by the MainActivity instance. Each time the view is created, onCreateView loads
 * the ad and reads that shared list. It then filters the list through getMovieList into a new list
 * and gives that list to Adapter_MovTv2, with no series list and the flag true.
 */
package com.fendabex.thenewegybest2021.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Adapters.Adapter_MovTv2;
import com.fendabex.thenewegybest2021.MainActivity;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class TurkishMoviesFragment extends Fragment {
    RecyclerView recyclerView;
    Adapter_MovTv2 adapter_movTv2;
    List<Movie> movieList;
    int catID;

    public TurkishMoviesFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_turkish_m, container, false);
        catID = 4;
        showAds(rootView);
        // Set before getMovieList runs, because the filter walks this field. The grid gets a copy
        // filtered at this moment, so later changes to the shared list show only once the view is
        // created again.
        movieList = MainActivity.getInstance().movieList;
        recyclerView = rootView.findViewById(R.id.rec_t_m);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter_movTv2 = new Adapter_MovTv2(getContext(), getMovieList(catID), null, true);
        recyclerView.setAdapter(adapter_movTv2);
        return rootView;
    }

    /**
     * A linear scan that keeps list order, and returns an empty list when nothing matches.
     * Example: category ids 4, 7, 4 give the first and third movies.
     */
    private List<Movie> getMovieList(int cat_id) {
        List<Movie> movies = new ArrayList<>();
        for (int i = 0; i < movieList.size(); i++) {
            if (movieList.get(i).getCat_id() == cat_id) {
                movies.add(movieList.get(i));
            }
        }
        return movies;
    }

    /**
     * Looks up the AdView inside the given root, so it must be called after inflation. It sends a
     * plain request with no extras.
     */
    private void showAds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
