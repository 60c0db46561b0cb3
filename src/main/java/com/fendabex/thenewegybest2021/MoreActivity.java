/*
 * Shows every movie or every series of one category in a three-column grid, under a banner ad. The
 * category comes from the cat_id extra, which is 1 when absent, and the title from the title
 * extra. Ids below 6 select movies; all others select series. Items are filtered from the lists
 * MainActivity loaded, keeping their order.
 */
package com.fendabex.thenewegybest2021;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Adapters.Adapter_MovTv2;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    List<Movie> movieList;
    List<Seres> seresList;
    String title;
    int catID;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_more );

        showAds();
        // Relies on MainActivity having been created. Its lists are empty, never null, when no
        // catalogue has been collected.
        movieList = MainActivity.getInstance().movieList;
        seresList = MainActivity.getInstance().seresList;
        recyclerView = findViewById( R.id.recycler_more );
        recyclerView.setHasFixedSize( true );
        recyclerView.setLayoutManager( new GridLayoutManager( this,3 ) );
        catID = getIntent().getIntExtra( "cat_id",1 );
        title = getIntent().getStringExtra( "title" );
        setTitle( title );

        Adapter_MovTv2 adapter;
        // Example: cat_id 3 keeps the movies whose getCat_id is 3, and cat_id 7 keeps the series
        // whose id is 7. The unused list is passed as null, and the boolean matches the branch
        // taken.
        if (catID < 6)
            adapter = new Adapter_MovTv2( MoreActivity.this, getMovieList( catID ), null, true );
        else
            adapter = new Adapter_MovTv2( MoreActivity.this, null, getSeresList( catID ), false );

        recyclerView.setAdapter( adapter );


    }

    /**
     * Linear scan in list order. It returns an empty list, and so an empty grid, when nothing
     * matches.
     */
    private List<Movie> getMovieList ( int catID )
    {
        List<Movie> listM = new ArrayList<>();
        for (int i = 0; i < movieList.size(); i++)
        {
            if( movieList.get( i ).getCat_id() == catID )
                listM.add( movieList.get( i ) );
        }
       return listM;
    }
    private List<Seres> getSeresList ( int catID )
    {
        List<Seres> listS = new ArrayList<>();
        for (int i = 0; i < seresList.size(); i++)
        {
            if( seresList.get( i ).getCat_id() == catID )
                listS.add( seresList.get( i ) );
        }
        return listS;
    }

    private void showAds(){
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
