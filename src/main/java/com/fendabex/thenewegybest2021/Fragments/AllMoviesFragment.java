/*
 * Shows every movie in MainActivity's shared movieList in a three-column grid with no filtering,
 * and loads a banner ad into the layout's AdView.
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

import java.util.List;

public class AllMoviesFragment extends Fragment {


    RecyclerView recyclerView;
    List<Movie> movieList;
    Adapter_MovTv2 adapter_movTv2;

    public AllMoviesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.fragment_all_m, container, false);

        showAds(view);

        // Takes the activity's list itself, not a copy, so the grid shows what that list holds
        // when the view is built. MainActivity.getInstance() must already return the running
        // activity.
        movieList= MainActivity.getInstance().movieList;

        recyclerView=view.findViewById(R.id.rec_movies_fragment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The movie list goes in the second slot and null in the series slot, with true. The
        // series grids use the mirrored call.
        adapter_movTv2=new Adapter_MovTv2(getContext(),movieList,null,true);
        recyclerView.setAdapter(adapter_movTv2);

        return view;
    }

    /**
     * Builds a default ad request and loads it into the view with id adView, which this fragment's
     * layout must contain.
     */
    private void showAds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
