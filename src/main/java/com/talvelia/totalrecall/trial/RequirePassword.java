/*
 * Asks for a password, passes the entry through PasswordPreference.encrypt, and compares the
 * result with the value stored in the default shared preferences under KEY_PASSWORD. On a match
 * the activity returns RESULT_OK with a copy of its launching intent plus the encrypted entry
 * under EXTRA_PASSWORD. Cancelling, or an encryption failure during the check, returns
 * RESULT_CANCELED, while a wrong password only shows a toast and keeps the screen open.
 */
package com.talvelia.totalrecall.trial;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.GeneralSecurityException;

import org.elvezo.ui.ThemedActivity;

public class RequirePassword extends ThemedActivity implements View.OnClickListener {

	public static final String EXTRA_PASSWORD = "com.talvelia.blackballer.PASSWORD";

	// XML CONTENT
	private EditText mEditPassword;
	private Button mButtonPositive;
	private Button mButtonNegative;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_require_password );

		// XML UI
		mEditPassword = (EditText) findViewById( R.id.require_password_password );
		mButtonPositive = (Button) findViewById( R.id.require_password_positive );
		mButtonNegative = (Button) findViewById( R.id.require_password_negative );

		// listeners
		mButtonPositive.setOnClickListener( this );
		mButtonNegative.setOnClickListener( this );
	}

	@Override
	public void onClick( View view ) {

		switch( view.getId() ) {
		case R.id.require_password_positive:
			try {
				String passwordEntered = PasswordPreference.encrypt( mEditPassword.getText()
						.toString() );
				// With no stored password the comparison is against the empty default given here.
				String passwordPersisted = PreferenceManager.getDefaultSharedPreferences( this )
						.getString( PasswordPreference.KEY_PASSWORD, "" );
				if( !passwordPersisted.equals( passwordEntered ) ) {
					Toast.makeText( this, "Wrong password", Toast.LENGTH_SHORT ).show();
					// Breaking out of the switch skips the result and finish, so the user can try
					// again.
					break;
				}
			} catch( GeneralSecurityException e ) {
				e.printStackTrace();
				setResult( RESULT_CANCELED );
				this.finish();
				break;
			}
			// Copying the launching intent returns its extras to the caller along with the
			// password.
			Intent data = new Intent( getIntent() );
			try {
				data.putExtra( EXTRA_PASSWORD, PasswordPreference.encrypt( mEditPassword.getText()
						.toString() ) );
				// If this second encryption throws, no result is set but finish still runs, so the
				// caller gets the default RESULT_CANCELED.
				setResult( RESULT_OK, data );
			} catch( GeneralSecurityException e ) {
				e.printStackTrace();
			}
			this.finish();
			break;
		case R.id.require_password_negative:
			setResult( RESULT_CANCELED );
			this.finish();
			break;
		}
	}

}
