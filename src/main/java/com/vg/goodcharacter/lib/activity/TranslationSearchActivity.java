/*
 * Searches characters by their translation text and lists each match's character and translation,
 * each of which opens a details screen. The starting query comes from the intent's "search_query"
 * extra, replaced by saved state when the activity is recreated. The key listener, the search
 * button and a shake all call startSearch, which copies the box into currentSearchString before
 * initListView filters it, queries tCharacter.getTranslations and installs a new adapter. A row
 * tap starts the details screen for a result, and that result scrolls the list back.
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

public class TranslationSearchActivity extends CustomTitleActivity implements View.OnKeyListener, AdapterView.OnItemClickListener, View.OnClickListener, ShakeListener.OnShakeListener {

    // CLASS
    private static final String TAG = TranslationSearchActivity.class.getName();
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
        onEvent("TRANSLATION SEARCH");

        // SETUP VIEW
        setContentView(R.layout.translation_search_activity);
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
            // A saved query overrides the intent extra, so after recreation the last typed query
            // is searched again.
            currentSearchString = savedInstanceState.getString("search_query");
        }
        // A null query skips the initial search, leaving the layout's default visibility
        // untouched.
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
                    // Scrolls to the row index returned by the details screen, defaulting to the
                    // first row when the extra is absent.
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
            Cursor searchCursor = new tCharacter(dbAdapter).getTranslations(searchText);
            // The activity takes over this cursor's deactivate, requery and close as it stops,
            // restarts and is destroyed.
            startManagingCursor(searchCursor);
            // Maps the character and translation columns to the two text views of each row.
            listAdapter = new SimpleCursorAdapter(this,
                    R.layout.translation_search_activity_item, searchCursor,
                    new String[]{"character", "translation"},
                    new int[]{R.id.character, R.id.translation}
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
        // Takes the query from the box, so onCreate and onShake put text there before calling
        // this.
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
        // The id passed in is the cursor row's _id, forwarded as the "character_id" extra.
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
        // Only while isStarted() reports true; the cleared box leads to the empty-query display.
        if (isStarted()) {
            // USER SHOOK THE DEVICE, WANTS TO CLEAR THE SEARCH
            searchBox.setText("");
            startSearch();
        }
    }
}
