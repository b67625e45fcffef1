/*
 * Builds the main menu as a list of section maps, each holding a numeric id, a title, a
 * description and, for most entries, an image, and binds them to rows through a SimpleAdapter. A
 * tap reads the id of the tapped row and switches on it to start the matching screen or a feedback
 * email, so the order of the list and the ids are independent of each other. The about and
 * settings buttons use the View click handler, which switches on the view id instead.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.vg.goodcharacter.lib.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Main Menu activity provides access to the other major app sections:
 * Character Browser, and Character Search.
 * This activity also provides access to app settings, application information
 * and feedback related email and resources
 */
public class MainActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Event names passed to onEvent when the matching entry or button is chosen.
     */
    private static final String EVENT_GALLERY_BUTTON_PRESSED = "GALLERY BUTTON PRESSED";
    private static final String EVENT_PHONETIC_SEARCH_BUTTON_PRESSED = "PHONETIC SEARCH BUTTON PRESSED";
    private static final String EVENT_GESTURE_SEARCH_BUTTON_PRESSED = "GESTURE SEARCH BUTTON PRESSED";
    private static final String EVENT_TRANSLATION_SEARCH_BUTTON_PRESSED = "TRANSLATION SEARCH BUTTON PRESSED";
    private static final String ABOUT_BUTTON_PRESSED = "ABOUT BUTTON PRESSED";
    private static final String SETTINGS_BUTTON_PRESSED = "SETTINGS BUTTON PRESSED";

    /**
     * One map per row in display order; onItemClick indexes it by the tapped position, so it must
     * keep the same order the adapter was given.
     */
    private ArrayList<HashMap<String, Object>> sections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.main_activity);
        setHomeButtonVisibility(View.GONE);

        //Setup custom Activity buttons
        findViewById(R.id.aboutButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);

        sections = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> sect = new HashMap<String, Object>();
        // The id, not the list position, selects the action in onItemClick; each id set here needs
        // a matching case there.
        sect.put("id", 35);
        sect.put("title", getString(R.string.gallery_activity_name));
        sect.put("desc", getString(R.string.gallery_activity_desc));
        sect.put("image", R.drawable.browse);
        sections.add(sect);

        HashMap<String, Object> sect2 = new HashMap<String, Object>();
        sect2.put("id", 37);
        sect2.put("title", getString(R.string.gesture_search_name));
        sect2.put("desc", getString(R.string.gesture_search_desc));
        sect2.put("image", R.drawable.search);
        sections.add(sect2);

        HashMap<String, Object> sect3 = new HashMap<String, Object>();
        sect3.put("id", 36);
        sect3.put("title", getString(R.string.phonetic_name));
        sect3.put("desc", getString(R.string.phonetic_desc));
        sect3.put("image", R.drawable.phonetic);
        sections.add(sect3);

        HashMap<String, Object> sect4 = new HashMap<String, Object>();
        sect4.put("id", 38);
        sect4.put("title", getString(R.string.translation_name));
        sect4.put("desc", getString(R.string.translation_desc));
        // Reuses the phonetic drawable of the entry above.
        sect4.put("image", R.drawable.phonetic);
        sections.add(sect4);


        // The feedback entry puts no "image" value in its map.
        HashMap<String, Object> sect5 = new HashMap<String, Object>();
        sect5.put("id", 40);
        sect5.put("title", getString(R.string.feedback_name));
        sect5.put("desc", getString(R.string.feedback_desc));
        sections.add(sect5);

        ListView list = (ListView) findViewById(R.id.list);
        // The from keys and the view ids pair by index: title to text1, desc to text2, image to
        // image1.
        list.setAdapter(new SimpleAdapter(this,
                sections,
                R.layout.main_activity_item,
                new String[]{"title", "desc", "image"},
                new int[]{R.id.text1, R.id.text2, R.id.image1}));
        list.setOnItemClickListener(this);
    }


    /**
     * Called when an item in the list of sections of the
     * Main Menu is clicked. This will launch the appropriate activity
     * based on what section was clicked.
     *
     * @param parent   The AbsListView where the click happened
     * @param view     The view within the AbsListView that was clicked
     * @param position The position of the view in the list
     * @param rowId    The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // The stored Integer is unboxed; for example position 1 holds id 37 and opens the gesture
        // search.
        int id = (int) sections.get(position).get("id");
        switch (id) {
            case 37: {
                onEvent(EVENT_GESTURE_SEARCH_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, GestureSearchActivity.class);
                startActivity(i);
                break;
            }
            case 36: {
                onEvent(EVENT_PHONETIC_SEARCH_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, PhoneticSearchActivity.class);
                startActivity(i);
                break;
            }
            case 35: {
                onEvent(EVENT_GALLERY_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, GalleryActivity.class);
                startActivity(i);
                break;
            }
            case 40: {
                // Sends a text/plain ACTION_SEND with the recipient and subject from string
                // resources, started directly rather than through a chooser.
                onEvent("EVENT_FEEDBACK_BUTTON_PRESSED");
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
                startActivity(emailIntent);
                break;
            }
            case 38: {
                onEvent(EVENT_TRANSLATION_SEARCH_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, TranslationSearchActivity.class);
                startActivity(i);
                break;
            }
            // Ids with no case do nothing.
            default: {
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the about and settings buttons registered in onCreate reach here; any other view id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.aboutButton: {
                onEvent(ABOUT_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(i);
                break;
            }
            case R.id.settingsButton: {
                onEvent(SETTINGS_BUTTON_PRESSED);
                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i);
                break;
            }
        }
    }

}
