/*
 * Reuses all of Adapter_MovTv2's counting, binding and tap handling, and changes only the layout
 * that is inflated, through the getItemLayout hook.
 */
package com.fendabex.thenewegybest2021.Adapters;

import android.content.Context;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.fendabex.thenewegybest2021.R;

import java.util.List;

/**
 * A home screen row: the same items as Adapter_MovTv2, as narrower cards side by side.
 */
public class Adapter_HomeMovTv extends Adapter_MovTv2 {

    public Adapter_HomeMovTv(Context context, List<Movie> movieList, List<Seres> seresList, boolean isMovie) {
        super(context, movieList, seresList, isMovie);
    }

    /**
     * The base onCreateViewHolder calls this for every new card, so only the card's look differs
     * here.
     */
    @Override
    protected int getItemLayout() {
        return R.layout.item_home_mov_tv;
    }
}
