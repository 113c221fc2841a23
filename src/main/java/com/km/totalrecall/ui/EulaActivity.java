package com.km.totalrecall.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talvelia.totalrecall.trial.R;

/**
 * Licence agreement shown before the first use; answers RESULT_OK once accepted.
 */
public class EulaActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eula);
		findViewById(R.id.eula_accept).setOnClickListener(new EulaAcceptClickListener(this));
		findViewById(R.id.eula_decline).setOnClickListener(new EulaDeclineClickListener(this));
	}

}
