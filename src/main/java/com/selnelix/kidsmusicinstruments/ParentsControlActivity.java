/*
 * Shows a screen whose three buttons each hand a web address to another app through an ACTION_VIEW
 * intent, with the BradBunR.ttf asset font on the buttons and header. onCreate inflates the
 * layout, applies the font, and wires each button to one private launcher: the social page, the
 * store rating page, or the app's web page for the credits button. Only rateApp catches a missing
 * handler, and it retries with the store's web address.
 */
package com.selnelix.kidsmusicinstruments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ParentsControlActivity extends Activity {

    /**
     * Set once in onCreate and only read there; each keeps its click listener for the activity's
     * lifetime.
     */
    private Button rateButton;
    private Button facebookButton;
    private Button creditsButton;

    private void openFacebook() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.facebook.com/exampleapps"));
        startActivity(intent);
    }

    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.apps.example/app/kids-music-instruments"));
        startActivity(intent);
    }

    private void rateApp() {
        final Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName().trim());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Logging only; nothing reads the logged value.
        Log.i("Dev", uri.getPath());
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            // no app store on the device: the store's web page instead
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_parents_control);
        // The font is created from assets on every onCreate, so a recreated activity loads it
        // again before styling the views.
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "BradBunR.ttf");

        // These ids must exist in activity_parents_control, because each view is used at once
        // without a null check.
        facebookButton = (Button) findViewById(R.id.btnFacebook);
        rateButton = (Button) findViewById(R.id.btnRateApp);
        creditsButton = (Button) findViewById(R.id.btnCredits);
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        facebookButton.setTypeface(tf);
        rateButton.setTypeface(tf);
        creditsButton.setTypeface(tf);
        txtHeader.setTypeface(tf);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFacebook();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });
        creditsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebsite();
            }
        });
    }

    /**
     * These lifecycle overrides only forward to Activity, so nothing is saved, paused or released
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
