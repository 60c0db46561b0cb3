/*
 * Reads the account that Google Sign-In last stored on the device and fills the profile views from
 * it. The photo is loaded through Glide and cropped to a circle.
 */
package com.fendabex.thenewegybest2021;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Shows the signed-in Google account: its photo, name and email.
 */
public class ProfileActivity extends AppCompatActivity
{
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_profile );
        // This returns null when no one has signed in. The lines below use the account without a
        // check, so this screen must only be opened after sign-in.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( this );
        TextView tv_name = findViewById( R.id.tv_profile_name );
        TextView tv_email = findViewById( R.id.tv_profile_email );
        ImageView img_profile = findViewById( R.id.img_profile );
        tv_name.setText( account.getDisplayName() );
        tv_email.setText( account.getEmail() );
        Glide.with( this ).load( account.getPhotoUrl() ).circleCrop().into( img_profile );
    }
}
