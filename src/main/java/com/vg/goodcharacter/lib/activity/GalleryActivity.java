/*
 * Shows a grid of characters from a database cursor and lets the user narrow it by stroke count,
 * grade and radical through a reusable dialog of three spinners. Filters arrive as intent extras
 * and become both the initial filters, which a shake restores, and the first current filters;
 * onSaveInstanceState writes the current spinner values so a recreated activity gets them back.
 * filterCharacters is the one path that swaps the cursor, updates the adapter and empty text, and
 * moves the spinners to match, so it needs the option arrays that initDialogView builds first.
 * Tapping a cell opens CharacterDetailsActivity, and the index it returns scrolls the grid.
 */
package com.vg.goodcharacter.lib.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.ShakeListener;
import com.vg.goodcharacter.lib.db.tables.tCharacter;
import com.vg.goodcharacter.lib.db.tables.tRadical;

/**
 * The Character Browser activity allows for browsing the full catalog of
 * characters bundled in this application. It can be used to filter the full list 
 * of characters by grade level, radical, and stroke count. This activity can also be 
 * used to only show characters matching results received from search activities.
 */
public class GalleryActivity extends CustomTitleActivity implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener, View.OnClickListener, ShakeListener.OnShakeListener {

    private static final String TAG = GalleryActivity.class.getName();
    /**
     * Request code for CharacterDetailsActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int REQUEST_CHARACTER_ACTIVITY = 6233;
    /**
     * Managed-dialog id shared by showDialog in filterButtonPressed and by onCreateDialog.
     */
    private static final int FILTER_DIALOG = 234;
    protected static final String EVENT_FILTER_BUTTON_PRESSED = "FILTER BUTTON PRESSED";
    /**
     * Owned by this activity: filterCharacters stops managing and closes the previous cursor
     * before replacing it.
     */
    private Cursor charactersCursor;
    private GridView characterGrid;
    private SimpleCursorAdapter characterAdapter;
    private Typeface typeface;

    private ShakeListener shakeListener;
    private Toast clearFilterHelpToast;

    /**
     * Spinner positions captured just before the dialog opens, so the negative button can undo
     * edits made inside it.
     */
    private int strokeCountSpinnerPos;
    private int gradeSpinnerPos;
    private int radicalSpinnerPos;
    private Spinner filterStrokeCountSpinner;
    private Spinner filterGradeSpinner;
    private Spinner filterRadicalSpinner;
    /**
     * Inflated once and handed to the dialog, so the same spinners serve every showing of the
     * dialog.
     */
    private ViewGroup filterDialogView;
    /**
     * Option texts in the same order as each spinner adapter; filterCharacters scans them to turn
     * a filter value back into a spinner position.
     */
    private String[] filterStrokeCountOptions;
    private String[] filterGradeOptions;
    private String[] filterRadicalOptions;
    /**
     * Initial filters from the intent or saved state; a shake filters with these again, and the
     * positive button always pairs the spinners with iCharacters.
     */
    private char[] iCharacters;
    private String iGrade;
    private char iRadical;
    private int iStrokes;
    /**
     * Both flags go into saved state so a recreated activity keeps the search title and the hidden
     * toolbar.
     */
    private boolean fromSearch;
    private boolean hideToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onEvent("GALLERY");

        Intent intent = getIntent();

        //Get Initial Filters
        char[] characters = intent.getCharArrayExtra("characters");
        String grade = intent.getStringExtra("grade");
        // EMPTY_CHAR is the "no radical" value, matching what getFilterRadical returns for the
        // "any" option.
        char radical = intent.getCharExtra("radical", tCharacter.EMPTY_CHAR);

        // EMPTY_INT is the "no stroke filter" value, matching getFilterStroke's result for "any".
        int strokes = intent.getIntExtra("strokes", tCharacter.EMPTY_INT);

        //Get Objects from previous config
        //We are completly overriding the initial values if savedInstanceState is not null
        if (savedInstanceState != null) {
            iCharacters = savedInstanceState.getCharArray("iCharacters");
            iGrade = savedInstanceState.getString("iGrade");
            iRadical = savedInstanceState.getChar("iRadical");
            iStrokes = savedInstanceState.getInt("iStrokes");

            // On recreation the current filters come from the spinner values saved in
            // onSaveInstanceState, not from the intent.
            characters = savedInstanceState.getCharArray("cCharacters");
            grade = savedInstanceState.getString("cGrade");
            radical = savedInstanceState.getChar("cRadical");
            strokes = savedInstanceState.getInt("cStrokes");

            hideToolbar = savedInstanceState.getBoolean("hideToolbar");
            fromSearch = savedInstanceState.getBoolean("fromSearch");
        } else {
            // With no saved state, the intent extras serve as both the initial and the current
            // filters.
            iCharacters = characters;
            iGrade = grade;
            iRadical = radical;
            iStrokes = strokes;

            hideToolbar = intent.getBooleanExtra("hideToolbar", false);
            fromSearch = intent.getBooleanExtra("fromSearch", false);
        }

        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(GalleryActivity.this);

        super.setContentView(R.layout.gallery_activity);

        characterGrid = (GridView) findViewById(R.id.gridview);
        // The grid shows noResultsText by itself whenever its adapter is empty.
        characterGrid.setEmptyView(findViewById(R.id.noResultsText));


        if (hideToolbar) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        if (fromSearch) {
            setTitle(R.string.gallery_activity_search_title);
        }
        // The clear-filter hint exists only when shaking works and the toolbar is visible;
        // filterCharacters shows it only when this toast is non-null.
        if (shakeListener.isShakeSupported() && !hideToolbar) {
            clearFilterHelpToast = Toast.makeText(this, R.string.gallery_activity_shake, Toast.LENGTH_LONG);
        }
        // Must run before filterCharacters, which reads the option arrays and spinners built here
        // and would throw NullPointerException on null arrays.
        initDialogView();

        Log.v(TAG, "RA:" + radical);

        Log.v(TAG, "GR:" + grade);
        // characterAdapter is still null here, so filterCharacters skips its adapter updates and
        // the new cursor is passed to the adapter constructor below instead.
        filterCharacters(characters, strokes, grade, radical);
        // Assigned after the cursor is loaded, but the view binder reads it only when rows bind,
        // which is after onCreate returns.
        typeface = AssetFileManager.getStrokeOrderTypeface();

        characterAdapter = new SimpleCursorAdapter(this, R.layout.gallery_activity_character,
                charactersCursor, new String[]{"character"}, new int[]{R.id.text1});

        // Binds the character column as text in the stroke-order typeface; for any other view id
        // it returns false, so SimpleCursorAdapter uses its default binding.
        characterAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            // One field reused for every bound view; it carries nothing from one call to the next.
            TextView tmpTextView;

            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                boolean handled = true;

                switch (view.getId()) {
                    case R.id.text1:
                        tmpTextView = (TextView) view;
                        String text = cursor.getString(columnIndex);
                        tmpTextView.setText(text);
                        tmpTextView.setTypeface(typeface);
                        break;
                    default:
                        handled = false;
                }
                return handled;
            }
        });
        characterGrid.setAdapter(characterAdapter);
        characterGrid.setOnItemClickListener(this);
        findViewById(R.id.filterButton).setOnClickListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Initial filters are saved unchanged so that a shake after recreation still resets to the
        // original extras.
        outState.putCharArray("iCharacters", iCharacters);
        outState.putString("iGrade", iGrade);
        outState.putChar("iRadical", iRadical);
        outState.putInt("iStrokes", iStrokes);

        // The character set is saved from iCharacters because filtering never changes it; only
        // grade, radical and strokes are read from the spinners.
        outState.putCharArray("cCharacters", iCharacters);
        outState.putString("cGrade", getFilterGrade());
        outState.putChar("cRadical", getFilterRadical());
        outState.putInt("cStrokes", getFilterStroke());

        outState.putBoolean("fromSearch", fromSearch);
        outState.putBoolean("hideToolbar", hideToolbar);

    }

    //=============================================================================================
    // Event Handlers
    //=============================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHARACTER_ACTIVITY: {
                if (data != null) {
                    // A missing extra defaults to 0, the first cell; with no result intent at all,
                    // the grid position is left as it is.
                    int selectedIndex = data.getIntExtra("selectedIndex", 0);
                    characterGrid.setSelection(selectedIndex);
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * The null checks guard the snapshot; the negative button in onClick(DialogInterface, int)
     * later restores these positions.
     */
    private void filterButtonPressed() {
        if (filterStrokeCountSpinner != null) {
            strokeCountSpinnerPos = filterStrokeCountSpinner.getSelectedItemPosition();
        }
        if (filterGradeSpinner != null) {
            gradeSpinnerPos = filterGradeSpinner.getSelectedItemPosition();
        }
        if (filterRadicalSpinner != null) {
            radicalSpinnerPos = filterRadicalSpinner.getSelectedItemPosition();
        }
        // The first call builds the dialog through onCreateDialog; later calls reuse that same
        // dialog and its view.
        showDialog(FILTER_DIALOG);
    }

    /**
     * The spinners reset to position 0 first; filterCharacters then moves them to the options that
     * match the initial filters, and a spinner with no match stays at 0.
     */
    private void clearFilterButtonPressed() {
        filterStrokeCountSpinner.setSelection(0);
        filterGradeSpinner.setSelection(0);
        filterRadicalSpinner.setSelection(0);
        filterCharacters(iCharacters, iStrokes, iGrade, iRadical);
        characterAdapter.changeCursor(charactersCursor);
        characterAdapter.notifyDataSetChanged();
    }

    private void initDialogView() {
        tCharacter characterTable = new tCharacter(dbAdapter);
        tRadical radicalTable = new tRadical(dbAdapter);
        filterStrokeCountOptions = characterTable.getStrokeCountOptions();
        filterGradeOptions = characterTable.getGradeOptions();
        filterRadicalOptions = radicalTable.getRadicalOptions();
        // Inflated without a parent because AlertDialog.Builder.setView attaches it when the
        // dialog is built.
        filterDialogView = (ViewGroup) getLayoutInflater().inflate(R.layout.gallery_activity_filter_dialog, null);

        ArrayAdapter<String> strokeCountAdapter = new ArrayAdapter<String>(GalleryActivity.this, android.R.layout.simple_spinner_item, filterStrokeCountOptions);
        strokeCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterStrokeCountSpinner = (Spinner) filterDialogView.findViewById(R.id.strokeCount);
        filterStrokeCountSpinner.setAdapter(strokeCountAdapter);

        ArrayAdapter<String> gradesAdapter = new ArrayAdapter<String>(GalleryActivity.this, android.R.layout.simple_spinner_item, filterGradeOptions);
        gradesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterGradeSpinner = (Spinner) filterDialogView.findViewById(R.id.gradeLevel);
        filterGradeSpinner.setAdapter(gradesAdapter);

        ArrayAdapter<String> radicalsAdapter = new ArrayAdapter<String>(GalleryActivity.this, android.R.layout.simple_spinner_item, filterRadicalOptions);
        radicalsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterRadicalSpinner = (Spinner) filterDialogView.findViewById(R.id.radical);
        filterRadicalSpinner.setAdapter(radicalsAdapter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
            case FILTER_DIALOG:
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryActivity.this);
                // Cancelable: Back dismisses the dialog without calling either button, so neither
                // the filter nor the restore of spinner positions runs.
                builder.setCancelable(true);
                builder.setMessage(R.string.gallery_filter_dialog_title);
                // Both buttons route to onClick(DialogInterface, int), which tells them apart by
                // the which value.
                builder.setNegativeButton(R.string.gallery_filter_dialog_negative_button, GalleryActivity.this);
                builder.setPositiveButton(R.string.gallery_filter_dialog_positive_button, GalleryActivity.this);
                builder.setView(filterDialogView);


                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Called when an item in the character grid is clicked.
     *
     * @param parent The AbsListView where the click happened
     * @param view   The view within the AbsListView that was clicked
     * @param index  The position of the view in the list
     * @param id     The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        onEvent("ITEM SELECTED", "index", Integer.toString(index));
        Intent i = new Intent(this, CharacterDetailsActivity.class);
        // id is the adapter row id, which SimpleCursorAdapter takes from the cursor's _id column,
        // so the details screen receives that value rather than the grid position.
        i.putExtra("character_id", id);

        // Started for a result so that onActivityResult can scroll to the index the details screen
        // returns.
        startActivityForResult(i, REQUEST_CHARACTER_ACTIVITY);
    }

    /**
     * Called when a button in an AlertDialog is clicked.
     *
     * @param dialog The Dialog the button belongs to
     * @param which  An int describing the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Puts the spinners back to the positions captured in filterButtonPressed,
                // discarding changes made in the dialog.
                filterStrokeCountSpinner.setSelection(strokeCountSpinnerPos);
                filterGradeSpinner.setSelection(gradeSpinnerPos);
                filterRadicalSpinner.setSelection(radicalSpinnerPos);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Uses the fixed iCharacters set with the spinner values; for example "5" strokes
                // with "any" grade and radical yields strokes 5, EMPTY_STRING grade and EMPTY_CHAR
                // radical.
                filterCharacters(iCharacters, getFilterStroke(), getFilterGrade(), getFilterRadical());
                break;
            default:
                break;
        }
    }

    private String getFilterGrade() {
        String grade;
        // Both sides are lowercased, so "Any" and "ANY" both mean no grade filter.
        String any = getString(R.string.gallery_filter_dialog_any_option).toLowerCase();
        // getSelectedItem returns the option String from the adapter; a null selection would throw
        // on toLowerCase.
        grade = (String) filterGradeSpinner.getSelectedItem();

        grade = grade.toLowerCase().equals(any.toLowerCase()) ? tCharacter.EMPTY_STRING : grade;

        return grade;
    }

    private int getFilterStroke() {
        int strokes;
        String any = getString(R.string.gallery_filter_dialog_any_option).toLowerCase();
        String strokesTxt = (String) filterStrokeCountSpinner.getSelectedItem();

        // Every option other than "any" must be a decimal number: "12" parses to 12, and
        // non-numeric text throws NumberFormatException.
        strokes = strokesTxt.toLowerCase().equals(any.toLowerCase()) ? tCharacter.EMPTY_INT : Integer.parseInt(strokesTxt);

        return strokes;
    }

    private char getFilterRadical() {
        char result;
        String any = getString(R.string.gallery_filter_dialog_any_option).toLowerCase();
        String radicalTxt = (String) filterRadicalSpinner.getSelectedItem();

        // Only the first character of the option text is used, so an option whose text starts with
        // a radical maps to that radical; each option must be non-empty.
        result = radicalTxt.toLowerCase().equals(any.toLowerCase()) ? tCharacter.EMPTY_CHAR : radicalTxt.charAt(0);

        return result;
    }

    /**
     * Loads the characters matching the given filters into the Character Browser
     * and updates the filter dialog spinners to match.
     *
     * @param strokes stroke count to filter by
     */
    private void filterCharacters(char[] characters, int strokes, String grade, char radical) {
        // The hint shows only when every filter is unset by these tests: strokes zero or less,
        // grade null and radical EMPTY_CHAR.
        if (clearFilterHelpToast != null && strokes <= 0 && grade == null && radical == tCharacter.EMPTY_CHAR) {
            clearFilterHelpToast.show();
        }

        // The old cursor leaves activity management before it is closed, so the activity will not
        // later requery or close it again.
        if (charactersCursor != null && !charactersCursor.isClosed()) {
            stopManagingCursor(charactersCursor);
            charactersCursor.close();
            charactersCursor = null;
        }

        // characters is null when the intent carried no such extra, as when the main menu opens
        // this screen.
        charactersCursor = new tCharacter(dbAdapter).selectAll(characters, grade, radical, strokes, null, null);
        // Managed so the activity lifecycle handles this cursor until the next filterCharacters
        // call releases it.
        startManagingCursor(charactersCursor);
        if (characterAdapter != null) {
            characterAdapter.notifyDataSetChanged();
        }


        // Toggles the empty-result text directly, in addition to the grid's empty view set in
        // onCreate.
        if (charactersCursor.getCount() < 1) {
            findViewById(R.id.noResultsText).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.noResultsText).setVisibility(View.INVISIBLE);
        }
        if (characterAdapter != null) {
            // changeCursor hands the fresh cursor to the grid; the old one was already closed
            // above.
            characterAdapter.changeCursor(charactersCursor);
            characterAdapter.notifyDataSetChanged();
        }

        //Set spinners to the values used in this filtering just incase the user wants to bring the dialog back
        for (int i = 0; i < filterStrokeCountOptions.length; i++) {
            if (filterStrokeCountOptions[i].equals(String.valueOf(strokes))) {
                filterStrokeCountSpinner.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < filterGradeOptions.length; i++) {
            // equals(grade) is false for a null grade, so an unset grade leaves this spinner
            // unchanged.
            if (filterGradeOptions[i].equals(grade)) {
                filterGradeSpinner.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < filterRadicalOptions.length; i++) {
            // Compares each option's first character, the same rule getFilterRadical uses, so a
            // selected radical finds its own option again.
            if (filterRadicalOptions[i].charAt(0) == radical) {
                filterRadicalSpinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterButton:
                // Logs the event before capturing the spinner positions and showing the dialog.
                onEvent(EVENT_FILTER_BUTTON_PRESSED);
                filterButtonPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public void onShake() {
        // Shakes are ignored unless isStarted reports true, so the reset and its view updates run
        // only then.
        if (GalleryActivity.this.isStarted()) {
            clearFilterButtonPressed();
        }
    }

}
