/*
 * Splits the compound passed in the "compound" extra into single characters and lists one per row.
 * Tapping a row looks up that character's id and, if one is found, opens CharacterDetailsActivity
 * and closes this screen.
 */
package com.vg.goodcharacter.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.db.tables.tCharacter;

public class CompoundActivity extends ABSActivity implements AdapterView.OnItemClickListener {
	private ListView list;
	private String[] charStrings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.compound_activity);
		
		list = (ListView) findViewById(R.id.list);
		
		String compound = getIntent().getStringExtra("compound");
		if (compound == null) {
			finish();
			return;
		}
		compound = compound.trim();
		// Without a return, an empty compound still reaches the adapter with a zero-length array
		// while the activity finishes.
		if (compound.length() == 0) finish();
		// The string is split per char, so "日本" gives the rows "日" and "本".
		char[] compoundChars = compound.toCharArray();
		charStrings = new String[compoundChars.length];
		for (int i = 0; i < compoundChars.length; i++) {
			charStrings[i] = compoundChars[i]+"";
		}
		
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.compound_activity_list_item, R.id.text1, charStrings));
		list.setOnItemClickListener(this);
		
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		
		String character = charStrings[position];
		tCharacter c = new tCharacter(dbAdapter);
		// Only an id above zero opens the details. Otherwise the tap does nothing.
		long characterId = c.getCharacterId(character.charAt(0));
		if (characterId > 0) {
			Intent intent = new Intent(this, CharacterDetailsActivity.class);
			intent.putExtra("character_id", characterId);
			startActivity(intent);
			// Finishing here means going back from the details screen skips this list.
			finish();
		}
		
	}

}
