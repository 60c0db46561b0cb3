/*
 * Waits for the keyboard's search action, then filters the two lists held by the running
 * MainActivity. Every search replaces the grid's adapter with a ConcatAdapter that joins a
 * films-only Adapter_MovTv2 and a series-only one. Nothing from one search is kept for the next.
 */
package com.fendabex.thenewegybest2021;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Adapters.Adapter_MovTv2;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds films and series in MainActivity's lists whose shown name contains the submitted query,
 * ignoring case, and lists them three to a row, films first. A blank query lists nothing.
 */
public class SearchActivity extends AppCompatActivity
{
    RecyclerView recyclerView;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search );
        recyclerView = findViewById( R.id.rec_search );
        recyclerView.setLayoutManager( new GridLayoutManager( this, 3 ) );
        EditText et_search = findViewById( R.id.et_search );
        et_search.setOnEditorActionListener( new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction ( TextView textView, int actionId, KeyEvent keyEvent )
            {
                // Other editor actions return false so that the EditText keeps its default
                // handling. Returning true marks the search action as consumed.
                if( actionId != EditorInfo.IME_ACTION_SEARCH )
                    return false;
                search( textView.getText().toString() );
                return true;
            }
        } );
    }

    private void search ( String query )
    {
        // The query and the names are both lowercased with Locale.ROOT, so matching does not
        // change with the device language. For example, " Alp " becomes "alp" and matches a name
        // such as "Alpha".
        String text = query.trim().toLowerCase( Locale.ROOT );
        List<Movie> movies = new ArrayList<>();
        List<Seres> series = new ArrayList<>();
        if( !text.isEmpty() )
        {
            // MainActivity.getInstance() must return an instance whose lists are loaded, and every
            // name in them must be non-null.
            for (Movie movie : MainActivity.getInstance().movieList)
            {
                if( movie.getName().toLowerCase( Locale.ROOT ).contains( text ) )
                    movies.add( movie );
            }
            for (Seres seres : MainActivity.getInstance().seresList)
            {
                if( seres.getName().toLowerCase( Locale.ROOT ).contains( text ) )
                    series.add( seres );
            }
        }
        // A new pair of adapters replaces the old one, with films before series. Each part reads
        // only its own list, so the null passed for the other list is never touched.
        recyclerView.setAdapter( new ConcatAdapter( new Adapter_MovTv2( this, movies, null, true ),
                new Adapter_MovTv2( this, null, series, false ) ) );
    }
}
