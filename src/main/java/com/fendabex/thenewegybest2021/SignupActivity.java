/*
 * Runs a two-step sign-in. The button opens the Google account chooser for a result, and
 * onActivityResult takes the chosen account's ID token. firebaseAuthWithGoogle then exchanges that
 * token for a Firebase sign-in. Only a successful Firebase sign-in opens MainActivity; every
 * failure goes through showFailure.
 */
package com.fendabex.thenewegybest2021;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Signs the user in with a Google account, then with Firebase, and goes on into the app. A
 * cancelled or failed sign-in leaves the user here with a toast.
 */
public class SignupActivity extends AppCompatActivity
{
    /**
     * This request code marks the chooser's result, so onActivityResult can ignore the results of
     * any other request.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_signup );
        mAuth = FirebaseAuth.getInstance();
        // requestIdToken with the web client ID makes the returned account carry the ID token that
        // Firebase needs. Without it, getIdToken returns null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
                .requestIdToken( getString( R.string.default_web_client_id ) )
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient( this, gso );
        findViewById( R.id.btn_sign_in ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick ( View view )
            {
                startActivityForResult( mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN );
            }
        } );
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        if( requestCode != RC_SIGN_IN )
            return;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent( data );
        try
        {
            // getResult throws ApiException when the chooser was cancelled or the sign-in failed,
            // and that leads to the toast instead of the Firebase step.
            GoogleSignInAccount account = task.getResult( ApiException.class );
            firebaseAuthWithGoogle( account.getIdToken() );
        } catch( ApiException e )
        {
            showFailure();
        }
    }

    private void firebaseAuthWithGoogle ( String idToken )
    {
        AuthCredential credential = GoogleAuthProvider.getCredential( idToken, null );
        // Passing the activity scopes the listener to it, so the callback is dropped if the
        // activity stops before Firebase answers.
        mAuth.signInWithCredential( credential ).addOnCompleteListener( this, new OnCompleteListener<AuthResult>()
        {
            @Override
            public void onComplete ( Task<AuthResult> task )
            {
                if( task.isSuccessful() )
                {
                    startActivity( new Intent( SignupActivity.this, MainActivity.class ) );
                    // Finishing removes the sign-in screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                } else
                {
                    showFailure();
                }
            }
        } );
    }

    private void showFailure ()
    {
        Toast.makeText( this, R.string.sign_in_failed, Toast.LENGTH_SHORT ).show();
    }
}
