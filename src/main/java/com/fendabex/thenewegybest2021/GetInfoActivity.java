/*
 * Downloads the catalogue in four background steps that run one after another, then hands over to
 * MainActivity. onCreate empties 1.json and 2.json and starts r1. Each of r1 to r4 fetches one
 * page, takes the text of the first element matching the class string, parses it with Gson as a
 * JSON list and appends it to mainMovieList or mainSeresList. The first three then start the next
 * runnable on a new thread and post a progress update. r4 writes movies to 1.json and series to
 * 2.json and calls goToMainActivity, which sets the flag MainActivity checks. A failing step calls
 * fetchFailed, and the chain stops there.
 */
package com.fendabex.thenewegybest2021;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GetInfoActivity extends AppCompatActivity
{
    TextView tv_percent;
    ProgressBar progressBar;
    /**
     * Bound to the main looper, so runnables posted from the worker threads can change the views
     * and finish the activity.
     */
    Handler handler;
    /**
     * Filled by r1 and then r4, in that order. Only r4 saves it, to 1.json.
     */
    List<Movie> mainMovieList;
    /**
     * Filled by r2 and then r3, in that order, and saved to 2.json by r4.
     */
    List<Seres> mainSeresList;
    Gson gson;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_get_info );
        tv_percent = findViewById( R.id.tv_six );
        progressBar = findViewById( R.id.prog_main );
        handler = new Handler( Looper.getMainLooper() );
        gson = new Gson();

        // Both files are truncated first. If the app is closed mid-fetch, MainActivity later reads
        // empty files and gets empty lists rather than the previous catalogue.
        deleteJson1();
        deleteJson2();

        // Created before r1 starts, so no worker thread sees a null list. Thread.start makes these
        // assignments visible to the new thread.
        mainMovieList = new ArrayList<>();
        mainSeresList = new ArrayList<>();

        // Only r1 is started here. Each step starts the next itself after appending its data, so
        // the list writes never overlap.
        new Thread( r1 ).start();

    }


    Runnable r1 = new Runnable()
    {
        String Url = "https://content-feed.example/2021/07/movincat.html";
       List<Movie> movieList;
        @Override
        public void run ()
        {

            try
            {
                // Uses Jsoup's default body size limit, unlike r2 to r4, which pass
                // maxBodySize(0).
                Document document = Jsoup.connect( Url ).get();
                Elements elements = document.getElementsByClass( "post-body entry-content float-container" );
                String json = elements.get(0).text();
                // The anonymous TypeToken subclass keeps the generic type List<Movie> at runtime,
                // so Gson builds Movie objects rather than maps.
                Type type = new TypeToken<List<Movie>>() {}.getType();
                movieList = gson.fromJson( json,type );
                mainMovieList.addAll( movieList );
                // Any failure, a fetch error or a page whose text is missing, empty or not a JSON
                // list, lands in the catch. The next thread is never started, and fetchFailed
                // tells the user and closes this screen.
                new Thread( r2 ).start();

                // Views may only be changed on the main thread, so the progress update is posted
                // through handler. It can run after r2 has already started.
                handler.post( new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        progressBar.setProgress( 2 );
                        tv_percent.setText( "20%" );
                    }
                } );

            } catch( IOException | RuntimeException e )
            {
                e.printStackTrace();
                fetchFailed();
            }

        }
    };

    Runnable r2 = new Runnable()
    {
        String Url = "https://content-feed.example/2021/07/alltvincat.html";
        List<Seres> seresList;
        @Override
        public void run ()
        {

            try
            {
                // maxBodySize(0) removes Jsoup's size limit, so a long JSON payload is not cut off
                // mid-text. bufferUp reads the whole body before parse.
                Connection connection = Jsoup.connect( Url ).maxBodySize( 0 );
                Connection.Response resp = connection.execute();
                Document document = resp.bufferUp().parse();
                Elements elements = document.getElementsByClass( "post-body entry-content float-container" );
                String json = elements.get(0).text();
                Type type = new TypeToken<List<Seres>>() {}.getType();
                seresList = gson.fromJson( json,type );
                mainSeresList.addAll( seresList );

                // Started only after this list has been appended, so r3's series follow these in
                // mainSeresList.
                new Thread( r3 ).start();

                handler.post( new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        progressBar.setProgress( 3 );
                        tv_percent.setText( "50%" );
                    }
                } );

            } catch( IOException | RuntimeException e )
            {
                e.printStackTrace();
                fetchFailed();
            }

        }
    };

    Runnable r3 = new Runnable()
    {
        String Url = "https://content-feed.example/2021/07/tvcat.html";
        List<Seres> seresList;
        @Override
        public void run ()
        {

            try
            {
                Connection connection = Jsoup.connect( Url ).maxBodySize( 0 );
                Connection.Response resp = connection.execute();
                Document document = resp.bufferUp().parse();
                Elements elements = document.getElementsByClass( "post-body entry-content float-container" );
                String json = elements.get(0).text();
                Type type = new TypeToken<List<Seres>>() {}.getType();
                seresList = gson.fromJson( json,type );
                mainSeresList.addAll( seresList );

                new Thread( r4 ).start();

                handler.post( new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        progressBar.setProgress( 3 );
                        tv_percent.setText( "70%" );
                    }
                } );

            } catch( IOException | RuntimeException e )
            {
                e.printStackTrace();
                fetchFailed();
            }

        }
    };

    Runnable r4 = new Runnable()
    {
        String Url = "https://content-feed.example/2021/07/allmovincat.html";
        List<Movie> movieList;
        @Override
        public void run ()
        {

            try
            {
                Connection connection = Jsoup.connect( Url ).maxBodySize( 0 );
                Connection.Response resp = connection.execute();
                Document document = resp.bufferUp().parse();
                Elements elements = document.getElementsByClass( "post-body entry-content float-container" );
                String json = elements.get(0).text();
                Type type = new TypeToken<List<Movie>>() {}.getType();
                movieList = gson.fromJson( json,type );

                // mainMovieList now holds r1's items followed by r4's. addAll keeps any item that
                // appears on both pages twice.
                mainMovieList.addAll( movieList );

                // Both files are written on this worker thread before the flag is set, so
                // MainActivity's onCreate finds them filled.
                saveAsJson1( mainMovieList );
                saveAsJson2( mainSeresList );
                goToMainActivity();

            } catch( IOException | RuntimeException e )
            {
                e.printStackTrace();
                fetchFailed();
            }

        }
    };



    /**
     * Serialises the series list with the shared Gson and overwrites 2.json, since MODE_PRIVATE
     * replaces earlier content. A write error is caught and ignored, and r4 still goes on to
     * goToMainActivity.
     */
    private void saveAsJson2 ( List<Seres> jsonS )
    {
        try
        {
            FileOutputStream fos = openFileOutput( "2.json", Context.MODE_PRIVATE );
            String json = gson.toJson(jsonS);
            if( json != null)
            {
                fos.write( json.getBytes() );
            }
            fos.close();
        } catch( IOException ex )
        {

        }
    }

    /**
     * Opening in MODE_PRIVATE truncates 1.json. Writing an empty string leaves a zero-length file,
     * which MainActivity turns into an empty movie list.
     */
    private void deleteJson1 ()
    {
        try
        {
            FileOutputStream fos = openFileOutput( "1.json"  , Context.MODE_PRIVATE );
            String json = "";
            fos.write( json.getBytes() );
            fos.close();
        } catch( IOException ex )
        {

        }
    }

    /**
     * Same truncation for 2.json, the series file.
     */
    private void deleteJson2 ()
    {
        try
        {
            FileOutputStream fos = openFileOutput( "2.json"  , Context.MODE_PRIVATE );
            String json = "";
            fos.write( json.getBytes() );
            fos.close();
        } catch( IOException ex )
        {

        }
    }

    /**
     * Movie counterpart of saveAsJson2. It writes 1.json, which MainActivity reads with
     * getFromJsonMovies.
     */
    private void saveAsJson1 ( List<Movie> jsonS ){
        try
        {
            FileOutputStream fos = openFileOutput( "1.json", Context.MODE_PRIVATE );
            String json = gson.toJson(jsonS);
            if( json != null)
            {
                fos.write( json.getBytes() );
            }
            fos.close();
        } catch( IOException ex )
        {

        }
    }


    // The flag stays unset, so the next start of the app collects the catalogue again.
    private void fetchFailed ()
    {
        handler.post( new Runnable()
        {
            @Override
            public void run ()
            {
                Toast.makeText( GetInfoActivity.this, R.string.fetch_failed, Toast.LENGTH_LONG ).show();
                finish();
            }
        } );
    }

    /**
     * Sets LifeIsHard_3 before starting MainActivity, because MainActivity.onStart sends the user
     * back here while that flag is false. finish removes this screen from the back stack.
     */
    private void goToMainActivity()
    {
        SaveHelper.SetBoolean( GetInfoActivity.this,"LifeIsHard_3",true );
        startActivity( new Intent( GetInfoActivity.this, MainActivity.class ) );
        finish();
    }
}
