/*
 * Shows a fixed screen asking the user to update the app. onCreate inflates the layout, finds
 * three text views and two buttons, fills them with hard-coded Italian text parsed as HTML, and
 * wires one button to the store listing and the other to the shop website.
 */
package it.galrivex.mobile.commonassets.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import it.galrivex.mobile.commonassets.LayoutIds;
import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.util.IntentUtils;

/**
 * Activity shown when a newer version is required.
 */
public class UpdateRequiredActivity extends Activity {

    private TextView title;
    private TextView message;
    private TextView subtitle;
    private Button continueButton;
    private Button browserButton;

    private CharSequence getMessageText() {
        // The b tags are rendered as bold spans by Html.fromHtml.
        String text = "Aggiorna l'<b>APP</b> per poter continuare a fare la tua spesa su <b>Example Shop</b>";
        return Html.fromHtml(text);
    }

    private CharSequence getTitleText() {
        // The br tag puts the bold title on two lines.
        String text = "<b>NECESSARIO<br>AGGIORNAMENTO</b>";
        return Html.fromHtml(text);
    }

    private CharSequence getSubtitleText() {
        String text = "solo così potremo garantirti la migliore esperienza di acquisto.";
        return Html.fromHtml(text);
    }

    private CharSequence getContinueText() {
        String text = "CONTINUA";
        return Html.fromHtml(text);
    }

    private CharSequence getSiteText() {
        String text = "VAI AL SITO";
        return Html.fromHtml(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the lookups below return null.
        setContentView(LayoutIds.activityUpdateRequired);

        title = (TextView) findViewById(ViewIds.updateRequiredTitle);
        message = (TextView) findViewById(ViewIds.updateRequiredMessage);
        subtitle = (TextView) findViewById(ViewIds.updateRequiredSubtitle);
        continueButton = (Button) findViewById(ViewIds.updateRequiredContinueButton);
        browserButton = (Button) findViewById(ViewIds.updateRequiredSiteButton);

        title.setText(getTitleText());
        message.setText(getMessageText());
        subtitle.setText(getSubtitleText());
        continueButton.setText(getContinueText());
        browserButton.setText(getSiteText());

        // The three texts share one dark colour; the buttons keep the colours from the layout.
        title.setTextColor(Color.parseColor("#08315D"));
        message.setTextColor(Color.parseColor("#08315D"));
        subtitle.setTextColor(Color.parseColor("#08315D"));

        continueButton.setOnClickListener(v -> startActivity(IntentUtils.createPlayStoreIntent(UpdateRequiredActivity.this, "com.example.shop")));
        // If no app can open the web intent, startActivity throws ActivityNotFoundException; a
        // long toast is shown instead of letting the activity crash.
        browserButton.setOnClickListener(v -> {
            try {
                startActivity(IntentUtils.createBrowserIntent(UpdateRequiredActivity.this, "https://shop.example/"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(UpdateRequiredActivity.this, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            }
        });
    }
}
