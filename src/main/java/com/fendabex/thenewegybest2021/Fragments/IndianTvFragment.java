/*
 * Shows, in a three-column grid, only the series from MainActivity's shared list whose cat_id is
 * 33. HomeFragment pairs that id with its indian_tv_shows row and title. It also loads a banner ad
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
import com.fendabex.thenewegybest2021.Models.Seres;
import com.fendabex.thenewegybest2021.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class IndianTvFragment extends Fragment {


    RecyclerView recyclerView;
    /**
     * Category id used by the filter. It is set to 33 in onCreateView before the filter runs.
     */
    int catID;
    List<Seres>seresList;
    Adapter_MovTv2 adapter_movTv2;

    public IndianTvFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_indian_tv, container, false);
        catID=33;
        showAds(view);
        // This field must be assigned before getSeresList runs a few lines below, since the filter
        // reads it.
        seresList= MainActivity.getInstance().seresList;
        recyclerView=view.findViewById(R.id.rec_i_t);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter_movTv2=new Adapter_MovTv2(getContext(),null,getSeresList(catID),false);
        recyclerView.setAdapter(adapter_movTv2);
        return view;
    }

    /**
     * Scans the whole list and keeps each series whose cat_id equals catId, in the original order.
     * For example, cat_ids 33, 44, 33 with catId 33 give the first and third. The tid is not
     * checked. With no match the result is an empty list.
     */
    private List<Seres>getSeresList(int catId){
        List<Seres>list=new ArrayList<>();

        for (int i=0;i<seresList.size();i++){
            if (seresList.get(i).getCat_id()==catId){
                list.add(seresList.get(i));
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
