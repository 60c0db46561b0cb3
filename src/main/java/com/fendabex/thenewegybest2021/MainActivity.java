/*
 * Hosts the drawer navigation and holds the catalogue lists for the screens it leads to. onCreate
 * reads movies from 1.json and series from 2.json, publishes itself through getInstance, and wires
 * the toolbar, drawer and NavigationView to the navigation controller. onStart then checks two
 * gates in order. With no Firebase user it opens SignupActivity; otherwise, if the LifeIsHard_3
 * flag that GetInfoActivity sets is false, it opens GetInfoActivity, and in both cases this
 * activity finishes. The options menu opens the profile or search screens and shows the Google
 * account photo once Glide has loaded it.
 */
package com.fendabex.thenewegybest2021;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;
import com.fendabex.thenewegybest2021.Tasks.TaskGetInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    public GoogleSignInAccount signInAccount;
    private AppBarConfiguration mAppBarConfiguration;
    private FirebaseAuth mAuth;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    public List<Movie> movieList;
    private static final String TAG = "MainActivity";
    public List<Seres> seresList;
    /**
     * Static reference assigned only in onCreate. MoreActivity reads movieList and seresList
     * through it.
     */
    private static MainActivity instance;
    DrawerLayout drawer;
    /**
     * Set by the first back press and reset 2000 ms later by a posted runnable; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce  = false;

    public static MainActivity getInstance()
    {
        return instance;
    }

    /**
     * Read once in onCreate and checked in onStart. It is not re-read during this activity's life.
     */
    boolean isDataCollected;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The fragments read the lists through getInstance, and the NavHostFragment in the layout
        // creates HomeFragment's view inside setContentView, so both are set before it.
        instance = this;
        // Either list is empty when its file cannot be read, or is empty because GetInfoActivity
        // was interrupted (Gson reads an empty file as null).
        movieList = getFromJsonMovies( this,"1.json" );
        seresList = getFromJsonSeres( this,"2.json" );
        setContentView( R.layout.activity_main );

        isDataCollected = SaveHelper.getBoolean( getApplicationContext(),"LifeIsHard_3" );
        mAuth = FirebaseAuth.getInstance();
        // Null when no Google account is signed in, which onPrepareOptionsMenu checks before
        // loading the photo.
        signInAccount = GoogleSignIn.getLastSignedInAccount( this );
        initAds();
        // Receives the application context rather than this activity.
        new TaskGetInfo( getApplicationContext() ).execute();
        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        drawer = findViewById( R.id.drawer_layout );
        // The toggle puts the drawer icon on the toolbar and opens and closes the drawer.
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );
        drawer.addDrawerListener( toggle );
        toggle.syncState();
        NavigationView navigationView = findViewById( R.id.nav_view );

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_all_m, R.id.nav_all_t, R.id.nav_amerecan_m, R.id.nav_amerecan_t, R.id.nav_turkish_m, R.id.nav_turkish_t, R.id.nav_indian_m, R.id.nav_indian_t )
                .setDrawerLayout( drawer )
                .build();

        // Looked up after setContentView, because nav_host_fragment exists only once the layout is
        // inflated.
        NavController navController = Navigation.findNavController( this, R.id.nav_host_fragment );
        NavigationUI.setupActionBarWithNavController( this, navController, mAppBarConfiguration );
        NavigationUI.setupWithNavController( navigationView, navController );

    }

    /**
     * The completion listener is empty, so nothing here waits on the initialisation status.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * readLine drops line breaks, so lines are joined with no separator. That keeps JSON valid,
     * because a JSON string cannot hold a raw newline. Returns an empty list on any read error and
     * for an empty file.
     */
    private List<Movie> getFromJsonMovies( Context context,String filename){

        // try-with-resources closes the stream on both the normal path and the error path. A
        // missing file also lands in the catch, because FileNotFoundException is an IOException.
        try( FileInputStream fis = context.openFileInput(filename) )
        {
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<Movie>>() {}.getType();
            List<Movie> jsonHelper = gson.fromJson(sb.toString(),type);
            return jsonHelper != null ? jsonHelper : new ArrayList<>();

        } catch( IOException ex )
        {
            return new ArrayList<>();
        }
    }
    /**
     * Series counterpart of getFromJsonMovies, with the same joining of lines and the same
     * empty-list fallback. Only the TypeToken differs.
     */
    private List<Seres> getFromJsonSeres( Context context,String filename){

        try( FileInputStream fis = context.openFileInput(filename) )
        {
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<Seres>>() {}.getType();
            List<Seres> jsonHelper = gson.fromJson(sb.toString(),type);
            return jsonHelper != null ? jsonHelper : new ArrayList<>();

        } catch( IOException ex )
        {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu )
    {
        getMenuInflater().inflate( R.menu.main, menu );
        return true;
    }


    @Override
    public boolean onOptionsItemSelected ( MenuItem item )
    {

        // Each matched item opens another screen. Any other item also returns true, without
        // calling super.
        if (item.getItemId() == R.id.menu_item_profile){
            startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            return true;

        }else if (item.getItemId() == R.id.menu_item_search){
            startActivity(new Intent(MainActivity.this, SearchActivity.class));
            return true;

        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        MenuItem settingsItem = menu.findItem(R.id.menu_item_profile);

        // Accounts without a Google profile photo have no URL to load
        if (signInAccount != null && signInAccount.getPhotoUrl() != null) {
            // Glide is tied to this activity. It crops the photo to a circle and calls
            // onResourceReady on the main thread, so the icon and title change after the menu is
            // first shown.
            Glide.with(MainActivity.this)
                    .asBitmap()
                    .load(signInAccount.getPhotoUrl().toString())
                    .circleCrop()

                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            settingsItem.setIcon(new BitmapDrawable(getResources(), bitmap));
                            // The title is set together with the icon, so it only changes if the
                            // photo loads.
                            settingsItem.setTitle(signInAccount.getDisplayName());
                        }
                    });
        }


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        NavController navController = Navigation.findNavController( this, R.id.nav_host_fragment );
        // Because the drawer is set in mAppBarConfiguration, navigating up from a top-level
        // destination opens the drawer. super handles the cases navigateUp declines.
        return NavigationUI.navigateUp( navController, mAppBarConfiguration )
                || super.onSupportNavigateUp();
    }

    @Override
    public void onStart ()
    {

        super.onStart();
        // onStart runs after onCreate and on every return to the foreground, so both checks repeat
        // each time. Sign-in is checked first, so a signed-out user goes to SignupActivity even
        // when no data has been collected.
        if( mAuth.getCurrentUser() == null )
        {
            startActivity( new Intent( getApplicationContext(), SignupActivity.class ) );
            // finish removes this screen, so Back on the next screen does not return here.
            finish();
        }else
        {
            if( isDataCollected == false ){
                startActivity( new Intent( getApplicationContext(), GetInfoActivity.class ) );
                finish();
            }
        }
    }


    @Override
    public void onBackPressed ()
    {
        // An open drawer consumes the press, and that press does not count toward the double
        // press.
        if (drawer.isDrawerOpen( Gravity.START ))
        {
            drawer.closeDrawer( Gravity.START );

        }
        else
        {
            if( doubleBackToExitPressedOnce )
            {
                super.onBackPressed();
                return;
            }
            // The first press shows the prompt and arms the flag, and a second press within 2000
            // ms reaches super.onBackPressed. Example: presses at 0 ms and 1500 ms exit; presses
            // at 0 ms and 2500 ms show the prompt twice.
            doubleBackToExitPressedOnce = true;
            Toast.makeText( this, "اضغط مرة ثانية للخروج", Toast.LENGTH_SHORT).show();
            // new Handler() with no argument uses the current thread's looper, here the main
            // thread.
            new Handler().postDelayed( new Runnable()
            {

                @Override
                public void run ()
                {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }

    }
}
