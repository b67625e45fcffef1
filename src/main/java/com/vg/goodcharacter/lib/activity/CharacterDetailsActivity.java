/*
 * Shows the details of one character whose row id arrives in the "character_id" extra. onCreate
 * loads the record and fills one sectioned list with onyomi, kunyomi and compound rows. It also
 * adds a clickable row for each translation, a second list with strokes, grade and radical, the
 * large character and a URL button. Clicks go to other screens: phonetic or translation searches,
 * a gallery filtered by strokes, grade or radical, the compound screen, practice, or an
 * ACTION_VIEW of the URL. The click handlers read character, characterRadical and the adapters
 * that onCreate sets, so they depend on onCreate having run to its end.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.SeparatedListAdapter;
import com.vg.goodcharacter.lib.db.tables.tCharacter;
import com.vg.goodcharacter.lib.db.tables.tCompound;
import com.vg.goodcharacter.lib.db.tables.tKunyomi;
import com.vg.goodcharacter.lib.db.tables.tOnyomi;
import com.vg.goodcharacter.lib.db.tables.tRadical;
import com.vg.goodcharacter.lib.db.tables.tTranslation;

import java.util.ArrayList;
import java.util.HashMap;

public class CharacterDetailsActivity extends CustomTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final String EVENT_MORE_INFO_BUTTON_PRESSED = "MORE INFO BUTTON PRESSED";
	private static final String TAG = CharacterDetailsActivity.class.getName();
	private tCharacter character;
	
	private SeparatedListAdapter listAdapter;
	private SimpleCursorAdapter onyomiAdapter;
	private SimpleCursorAdapter kunyomiAdapter;
	private SimpleCursorAdapter compoundsAdapter;
	
	private ListView readingsList;
	private ListView generalListView;
	
	private SimpleAdapter generalItemsAdapter;
	
	private tRadical characterRadical;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// The default of 0 makes a missing extra fail the check below, the same as an invalid id.
		long characterId = intent.getLongExtra("character_id", 0);
		if (characterId <= 0) {
			finish();
			return;
		}
		
		// load() fills the record from the row with this _id. When it fails the screen closes, and
		// the return keeps the rest of onCreate from running on an empty record.
		character = new tCharacter(dbAdapter);
		character._id = characterId;
		if (!character.load()) {
			finish();
			return;
		}
		
		onEvent("CHARACTER DETAILS", "character", character.character+"");
		
		// This goes through the CustomTitleActivity override, which requests the custom title
		// before setting the content. It has to come before every findViewById below.
		setContentView(R.layout.character_details);
		
		listAdapter = new SeparatedListAdapter(this, R.layout.character_details_list_header);
		
		Cursor onyomiCursor = character.getOnyomiCursor();
		// startManagingCursor ties the cursor's lifecycle to this activity, so the cursor is not
		// closed by hand here.
		startManagingCursor(onyomiCursor);
		onyomiAdapter = new SimpleCursorAdapter(
				this,
				R.layout.character_details_phonetic_row,
				onyomiCursor,
				new String[] { "en_phonetic", "jp_phonetic" },
				new int[] { R.id.text1, R.id.text2 }
		);
		// A section and its header are added only when the cursor has rows, so an empty reading
		// type leaves no heading. The adapter is still created, because onItemClick compares
		// section adapters by identity.
		if (onyomiCursor.getCount() > 0) {
			listAdapter.addSection(getString(R.string.character_activity_details_onyomi), onyomiAdapter);
		}

		Cursor kunyomiCursor = character.getKunyomiCursor();
		startManagingCursor(kunyomiCursor);
		kunyomiAdapter = new SimpleCursorAdapter(
				this,
				R.layout.character_details_phonetic_row,
				kunyomiCursor,
				new String[] { "en_phonetic", "jp_phonetic" },
				new int[] { R.id.text1, R.id.text2 }
		);
		if (kunyomiCursor.getCount() > 0) {
			listAdapter.addSection(getString(R.string.character_activity_details_kunyomi), kunyomiAdapter);
		}
		
		Cursor compoundsCursor = character.getCompoundsCursor();
		startManagingCursor(compoundsCursor);
		compoundsAdapter = new SimpleCursorAdapter(
				this,
				R.layout.compound_row,
				compoundsCursor,
				new String[] { "compound", "jp_phonetic", "en_phonetic", "translation" },
				new int[] { R.id.compound, R.id.jp_phonetic, R.id.en_phonetic, R.id.translation }
		);
		if (compoundsCursor.getCount() > 0) {
			listAdapter.addSection(getString(R.string.character_activity_details_readings), compoundsAdapter);
		}
		
		readingsList = (ListView) findViewById(R.id.list);
		readingsList.setAdapter(listAdapter);
		readingsList.setOnItemClickListener(this);

		ViewGroup translationsView = (ViewGroup) findViewById(R.id.translations); 
		ArrayList<tTranslation> translations = character.getTranslations();
		for (int i = 0; i < translations.size(); i++) {
			tTranslation translation = translations.get(i);
			
			// All translation rows share the id R.id.translation, so one onClick branch handles
			// every row. The tag stored under that same key carries the word that the branch
			// passes on as the search query.
			View translationRow = View.inflate(this, R.layout.character_details_translation, null);
			((TextView) translationRow.findViewById(R.id.translation)).setText(translation.word);
			translationRow.findViewById(R.id.translation).setOnClickListener(this);
			translationRow.findViewById(R.id.translation).setTag(R.id.translation, translation.word);
			translationsView.addView(translationRow);
		}

		// Each map supplies text1 and text2 for display. The "action" key tells onItemClick which
		// gallery filter to use, whatever the row's position.
		ArrayList<HashMap<String,Object>> generalItems = new ArrayList<HashMap<String,Object>>();
		
		HashMap<String,Object> strokesData = new HashMap<String, Object>();
		strokesData.put("text1", getString(R.string.character_activity_details_strokes));
		strokesData.put("text2", character.strokes+"");
		strokesData.put("action", "strokes");
		generalItems.add(strokesData);

		HashMap<String,Object> gradeData = new HashMap<String, Object>();
		gradeData.put("text1", getString(R.string.character_activity_details_grade));
		gradeData.put("text2", character.grade+"");
		gradeData.put("action", "grade");
		generalItems.add(gradeData);

		characterRadical = character.getRadical();
		HashMap<String,Object> radicalData = new HashMap<String, Object>();
		radicalData.put("text1", getString(R.string.character_activity_details_radical));
		// A blank default keeps the row bound when there is no radical. The radical click is then
		// ignored, because onItemClick also checks characterRadical.
		radicalData.put("text2", "");
		if (characterRadical != null) {
			// The radical character and its translation appear on two lines of the same cell.
			radicalData.put("text2", characterRadical.character+"\n"+characterRadical.translation);
		}
		radicalData.put("action", "radical");
		generalItems.add(radicalData);
		
		
		generalItemsAdapter = new SimpleAdapter(this, generalItems, R.layout.character_details_row, new String[] {"text1", "text2"}, new int[] {R.id.text1, R.id.text2});
		generalListView = (ListView) findViewById(R.id.generalList);
		generalListView.setAdapter(generalItemsAdapter);
		generalListView.setOnItemClickListener(this);
		
		Typeface typeFace = AssetFileManager.getStrokeOrderTypeface();
		
		TextView characterTextView = (TextView) findViewById(R.id.character);
		characterTextView.setText(character.character+"");
		characterTextView.setTypeface(typeFace);
		characterTextView.setOnClickListener(this);
		
		findViewById(R.id.urlButton).setOnClickListener(this);
		// A null or whitespace-only URL disables the button, so the onClick branch that parses
		// character.url is not reached through it.
		if (character.url == null || character.url.trim().length() == 0) {
			findViewById(R.id.urlButton).setEnabled(false);
		}
		
	}

	public void onClick(View v) {
		
		// Dispatch is by view id. Any id not listed, such as a header, is ignored.
		switch (v.getId()) {
			case R.id.urlButton:
				onEvent(EVENT_MORE_INFO_BUTTON_PRESSED);
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.parse(character.url);
				intent2.setData(data);
				startActivity(intent2);
				break;
			case R.id.character:
				onEvent("PRACTICE BUTTON PRESSED");
				Intent intent = new Intent(this, CharacterPractice.class);
				intent.putExtra("character", character.character);
				startActivity(intent);
				break;
			case R.id.translation:
				Intent intent3 = new Intent(this, TranslationSearchActivity.class);
				intent3.putExtra("search_query", (String) v.getTag(R.id.translation));
				intent3.putExtra("hideToolbar", true);
				// Every translation row lands here. The word is read back from the tag set in
				// onCreate, and the search opens without its toolbar.
				startActivityForResult(intent3, 38);
				break;
		}
		
	}

	/**
	 * Both lists share this listener. The source list is told apart by identity against
	 * generalListView and readingsList.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (adapterView == generalListView) {
			// SimpleAdapter returns the same map that was built in onCreate, so the "action" value
			// set there picks the branch.
			HashMap<String, Object> data = (HashMap<String, Object>) generalItemsAdapter.getItem(position);
			if (data.get("action").equals("strokes")) {
				Intent intent = new Intent(this, GalleryActivity.class);
				intent.putExtra("strokes", character.strokes);
				intent.putExtra("hideToolbar", true);
				startActivityForResult(intent, 35);
			}
			else if (data.get("action").equals("grade")) {
				Intent intent = new Intent(this, GalleryActivity.class);
				intent.putExtra("grade", character.grade);
				intent.putExtra("hideToolbar", true);
				startActivityForResult(intent, 35);
			}
			else if (data.get("action").equals("radical") && characterRadical != null) {
				Intent intent = new Intent(this, GalleryActivity.class);
				intent.putExtra("radical", characterRadical.character);
				intent.putExtra("hideToolbar", true);
				startActivityForResult(intent, 35);
			}
		}
		else if (adapterView == readingsList) {
			// getAdapterFor maps the flat list position to the section adapter that owns it. A
			// result that matches none of the three adapters causes no action.
			Adapter adapter = listAdapter.getAdapterFor(position);
			if (adapter == onyomiAdapter ) {
				// getItem gives the cursor moved to the row. onLoad copies its columns into the
				// record, whose enPhonetic becomes the search query.
				Cursor c = (Cursor) listAdapter.getItem(position);
				tOnyomi onyomi = new tOnyomi(dbAdapter);
				onyomi.onLoad(c);
				
				Intent intent = new Intent(this, PhoneticSearchActivity.class);
				intent.putExtra("search_query", onyomi.enPhonetic);
				intent.putExtra("hideToolbar", true);
				startActivityForResult(intent, 36);
			}
			else if (adapter == kunyomiAdapter) {
				Cursor c = (Cursor) listAdapter.getItem(position);
				tKunyomi kunyomi = new tKunyomi(dbAdapter);
				kunyomi.onLoad(c);
				
				Intent intent = new Intent(this, PhoneticSearchActivity.class);
				intent.putExtra("search_query", kunyomi.enPhonetic);
				intent.putExtra("hideToolbar", true);
				startActivityForResult(intent, 36);
			}
			else if (adapter == compoundsAdapter) {
				Cursor c = (Cursor) listAdapter.getItem(position);
				tCompound compound = new tCompound(dbAdapter);
				compound.onLoad(c);
				
				Intent intent = new Intent(this, CompoundActivity.class);
				intent.putExtra("compound", compound.compound);
				startActivityForResult(intent, 39);
			}
		}

	}

}
