/*
 * Shows, in a three-column grid, only the movies from MainActivity's shared list whose cat_id is
 * 1. HomeFragment pairs that id with its american_movies row and title. It also loads a banner ad
 * into the layout's AdView.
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

public class AmerecanMoviesFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Category id used by the filter. It is set to 1 in onCreateView before the filter runs.
     */
    int catID;
    List<Movie> movieList;
    Adapter_MovTv2 adapter_movTv2;
    public AmerecanMoviesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       View view= inflater.inflate(R.layout.fragment_american_m, container, false);
       catID=1;
        showAds(view);
        // This field must be assigned before getMovieList runs a few lines below, since the filter
        // reads it.
        movieList= MainActivity.getInstance().movieList;
        recyclerView=view.findViewById(R.id.rec_a_m);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter_movTv2=new Adapter_MovTv2(getContext(),getMovieList(catID),null,true);
        recyclerView.setAdapter(adapter_movTv2);

        return view;
    }

    /**
     * Scans the whole list and keeps each movie whose cat_id equals catId, in the original order.
     * For example, cat_ids 1, 3, 1 with catId 1 give the first and third. The tid is not checked
     * here, unlike HomeFragment's filter. With no match the result is an empty list.
     */
    private List<Movie> getMovieList(int catId){

        List<Movie> list=new ArrayList<>();

        for (int i=0;i<movieList.size();i++){
            if (movieList.get(i).getCat_id()==catId){
                list.add(movieList.get(i));
            }
        }
        return list;
    }

    /**
     * Builds a default ad request and loads it into the view with id adView.
     */
    private void showAds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
