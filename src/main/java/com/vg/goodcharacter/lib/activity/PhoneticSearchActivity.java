/*
 * Searches characters by phonetic reading and lists the matches, each of which opens a details
 * screen. A query arrives from the launching intent's "search_query" extra or from saved state.
 * Search or Enter, the search button and a device shake all go through startSearch, which copies
 * the box text into currentSearchString; initListView then runs the query and swaps in a new list
 * adapter. currentSearchString is the only state kept across recreation, under the same key it is
 * read from. The details screen's result restores the list position.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.ShakeListener;
import com.vg.goodcharacter.lib.db.tables.tCharacter;

public class PhoneticSearchActivity extends CustomTitleActivity implements View.OnKeyListener, AdapterView.OnItemClickListener, View.OnClickListener, ShakeListener.OnShakeListener {

    // CLASS
    private static final String TAG = PhoneticSearchActivity.class.getName();
    // CONSTANTS
    private static final int REQUEST_CHARACTER_ACTIVITY = 325;
    // UI
    private EditText searchBox;
    private ListView searchResultsList;
    private SimpleCursorAdapter listAdapter;
    private View noResultsText;
    private View instructionsText;
    private ShakeListener shakeListener;
    // VAR
    private String currentSearchString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEvent("PHONETIC SEARCH");

        // SETUP VIEW
        setContentView(R.layout.phonetic_search_activity);
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);
        searchBox = (EditText) this.findViewById(R.id.searchQuery);
        searchBox.setOnKeyListener(this);
        findViewById(R.id.searchButton).setOnClickListener(this);
        searchResultsList = (ListView) this.findViewById(R.id.list);
        searchResultsList.setOnItemClickListener(this);
        noResultsText = findViewById(R.id.noResultsText);
        instructionsText = findViewById(R.id.instructionsText);

        // LOAD IN ANY EXISTING BUNDLE
        currentSearchString = getIntent().getStringExtra("search_query");
        if (savedInstanceState != null) {
            Log.v(TAG, "LOAD:" + savedInstanceState.getString("search_query"));
            // Saved state wins over the intent extra, so a recreated screen shows the last query
            // typed rather than the one it was launched with.
            currentSearchString = savedInstanceState.getString("search_query");
        }
        // When null (no extra and no saved query), no search runs and the layout's default views
        // stay as they are.
        if (currentSearchString != null) {
            // SHOW SEARCH RESULTS
            searchBox.setText(currentSearchString);
            startSearch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHARACTER_ACTIVITY: {
                if (data != null) {
                    // Scrolls back to the row index the details screen reports, or to the top when
                    // it sends none.
                    int selectedIndex = data.getIntExtra("selectedIndex", 0);
                    searchResultsList.setSelection(selectedIndex);
                }
            }
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("search_query", currentSearchString);
    }

    /**
     * This method is called when you first load a search and
     * any time the user hits the search button.
     */
    private void initListView() {
        // SETUP
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // DETERMINE SEARCH
        String searchText = currentSearchString.trim().replaceAll("[^a-zA-Z]", "");
        onEvent("SEARCH QUERY", "query", searchText);

        // SHOW RESULTS
        if (searchText.length() <= 0) {
            // EMPTY QUERY
            searchResultsList.setVisibility(View.INVISIBLE);
            imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
            instructionsText.setVisibility(View.VISIBLE);
            noResultsText.setVisibility(View.INVISIBLE);
        } else {
            Cursor searchCursor = new tCharacter(dbAdapter).getOnyomiAndKunyomi(searchText);
            // The activity closes and requeries this cursor along with its own lifecycle, so it is
            // not closed here.
            startManagingCursor(searchCursor);
            // Binds the columns character, en_phonetic, jp_phonetic and translation, in that
            // order, to the matching views of each row.
            listAdapter = new SimpleCursorAdapter(this,
                    R.layout.phonetic_search_activity_item, searchCursor,
                    new String[]{"character", "en_phonetic", "jp_phonetic", "translation"},
                    new int[]{R.id.character, R.id.en_phonetic, R.id.jp_phonetic, R.id.translation}
            );
            searchResultsList.setAdapter(listAdapter);
            if (listAdapter.getCount() > 0) {
                noResultsText.setVisibility(View.INVISIBLE);
                searchResultsList.setVisibility(View.VISIBLE);
            } else {
                noResultsText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This method is called when you first load a search and
     * any time the user hits the search button.
     */
    private void startSearch() {
        // Reads the box rather than a parameter, so callers set the box text first, as onCreate
        // and onShake do.
        currentSearchString = searchBox.getText().toString();
        instructionsText.setVisibility(View.INVISIBLE);
        initListView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.searchQuery: {
                if (event.getAction() == KeyEvent.ACTION_UP && (
                        keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    startSearch();
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onEvent("ITEM SELECTED", "index", position+"");
        Intent i = new Intent(this, CharacterDetailsActivity.class);
        // With a cursor adapter the id is the row's _id column, which the details screen receives
        // as "character_id".
        i.putExtra("character_id", id);
        startActivityForResult(i, REQUEST_CHARACTER_ACTIVITY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton: {
                // SEARCH
                startSearch();
            }
            break;
        }
    }

    // ***
    // *** SHAKE LISTENER
    // ***

    @Override
    public void onShake() {
        // Ignored unless isStarted() reports true; clearing the box and then searching takes the
        // empty-query path, bringing back the instructions and keyboard.
        if (isStarted()) {
            // USER SHOOK THE DEVICE, WANTS TO CLEAR THE SEARCH
            searchBox.setText("");
            startSearch();
        }
    }
}
