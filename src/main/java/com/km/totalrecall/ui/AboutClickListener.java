/*
 * Opens an external view addressed by this app's package name when clicked, and shows a long toast
 * instead if no activity on the device can handle the request.
 */
package com.km.totalrecall.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;

class AboutClickListener implements View.OnClickListener {

    final AboutScreen screen;

    AboutClickListener(AboutScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // The URI is a decoded prefix followed by the hosting screen's package name.
        final Uri uri = Uri
                .parse("" + StringDecoder.decode("") + screen.getPackageName()
                );
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            screen.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(screen, R.string.could_not_perform_this_operation_right_now_,
                    Toast.LENGTH_LONG).show();
        }

    }

}
