/*
 * Shows a three-column grid of the series in category 44 and a banner ad. The series come from the
 * series list held by the MainActivity instance. Each time the view is created, onCreateView loads
 * the ad, filters that shared list through getSeresList into a new list, and gives the result to
 * Adapter_MovTv2 in its second slot, with a null first list and the flag false.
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

public class TurkishTvFragment extends Fragment {
    RecyclerView recyclerView;
    Adapter_MovTv2 adapter_movTv2;
    List<Seres> seresList;
    int catID;

    public TurkishTvFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_turkish_tv, container, false);
        catID = 44;
        showAds(rootView);
        // Read before getSeresList, which walks this field. The adapter receives a list filtered
        // now, so entries added to the shared list later appear only when the view is recreated.
        seresList = MainActivity.getInstance().seresList;
        recyclerView = rootView.findViewById(R.id.rec_t_t);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter_movTv2 = new Adapter_MovTv2(getContext(), null, getSeresList(catID), false);
        recyclerView.setAdapter(adapter_movTv2);
        return rootView;
    }

    /**
     * Keeps the shared list's order, and returns an empty list when no series has the given id.
     * Example: ids 44, 4, 44 give the first and third series.
     */
    private List<Seres> getSeresList(int cat_id) {
        List<Seres> seres = new ArrayList<>();
        for (int i = 0; i < seresList.size(); i++) {
            if (seresList.get(i).getCat_id() == cat_id) {
                seres.add(seresList.get(i));
            }
        }
        return seres;
    }

    private void showAds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
