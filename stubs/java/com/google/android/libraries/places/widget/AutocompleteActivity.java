// Stand-in for the Google Places SDK's search screen (Google's place search can't be reached): an
// EditText and a list built in code, searching a small list of places the stand-in holds. Choosing
// one returns RESULT_OK with the place; without an API key it returns RESULT_ERROR with a Status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    /** Places status code for a refused request, such as one without an API key. */
    private static final int REQUEST_DENIED = 9011;

    /** id, name, address, latitude, longitude: the places the stub server's geocoder resolves. */
    private static final Object[][] PLACES = {
            {"place-union-square", "Union Square", "333 Post St, San Francisco, CA 94108, USA", 37.7880, -122.4075},
            {"place-ferry-building", "Ferry Building", "1 Ferry Building, San Francisco, CA 94111, USA", 37.7955, -122.3937},
            {"place-mission", "Mission Dolores Park", "Dolores St & 19th St, San Francisco, CA 94114, USA", 37.7596, -122.4269},
            {"place-golden-gate-park", "Golden Gate Park", "501 Stanyan St, San Francisco, CA 94117, USA", 37.7694, -122.4862},
            {"place-oakland", "Oakland City Hall", "1 Frank H Ogawa Plaza, Oakland, CA 94612, USA", 37.8053, -122.2725},
            {"place-berkeley", "UC Berkeley", "110 Sproul Plaza, Berkeley, CA 94704, USA", 37.8699, -122.2590},
            {"place-daly-city", "Serramonte Center", "3 Serramonte Center, Daly City, CA 94015, USA", 37.6705, -122.4703},
            {"place-san-jose", "San Jose City Hall", "200 E Santa Clara St, San Jose, CA 95113, USA", 37.3377, -121.8854},
    };

    private final List<Object[]> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stub only checks that a key is set and not empty. Any non-empty string passes here,
        // while the Places SDK sends the key to Google and hands back a REQUEST_DENIED status when
        // it is not valid.
        if (!Places.isInitialized() || TextUtils.isEmpty(Places.getApiKey())) {
            setResult(RESULT_ERROR, new Intent()
                    .putExtra(Autocomplete.EXTRA_STATUS_CODE, REQUEST_DENIED)
                    .putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, "No Places API key was given."));
            finish();
            return;
        }

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        EditText query = new EditText(this);
        query.setHint("Search for a place");
        query.setSingleLine(true);
        root.addView(query, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(shown.get(position));
            }
        });
        filter("");
    }

    /** Keeps the places whose name or address holds every word typed, ignoring case. */
    private void filter(String text) {
        // The stub matches typed words as plain substrings against the eight fixed places, instead
        // of asking Google for predictions. For example, "oak hall" keeps only Oakland City Hall.
        // An empty query splits into one empty word, which is skipped, so all eight places show.
        String[] words = text.trim().toLowerCase(Locale.US).split("\\s+");
        shown.clear();
        adapter.clear();
        for (Object[] place : PLACES) {
            String haystack = (place[1] + " " + place[2]).toLowerCase(Locale.US);
            boolean matches = true;
            for (String word : words) {
                if (!word.isEmpty() && !haystack.contains(word)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                shown.add(place);
                adapter.add(place[1] + "\n" + place[2]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void choose(Object[] place) {
        ArrayList<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent data = new Intent();
        // Without a field list in the starting intent, no place data is put in the result, so
        // getPlaceFromIntent builds a Place whose getters all give null.
        if (fields != null) {
            if (fields.contains(Place.Field.ID.name())) {
                data.putExtra(Autocomplete.EXTRA_ID, (String) place[0]);
            }
            if (fields.contains(Place.Field.NAME.name())) {
                data.putExtra(Autocomplete.EXTRA_NAME, (String) place[1]);
            }
            if (fields.contains(Place.Field.ADDRESS.name())) {
                data.putExtra(Autocomplete.EXTRA_ADDRESS, (String) place[2]);
            }
            if (fields.contains(Place.Field.LAT_LNG.name())) {
                data.putExtra(Autocomplete.EXTRA_LAT, (Double) place[3]);
                data.putExtra(Autocomplete.EXTRA_LNG, (Double) place[4]);
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
