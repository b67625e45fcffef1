/*
 * Maps onyomi readings of a character, with the same columns and write-time derivation as the
 * kunyomi table but stored in the onyomi table. Each row keeps Japanese and romanized forms, a
 * letters-only lowercased search_phonetic used by tCharacter's reading search, and a weight by
 * which tCharacterDependent.selectAll orders a character's rows.
 */
package com.vg.goodcharacter.lib.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.vg.goodcharacter.lib.db.DBAdapter;

public class tOnyomi extends tCharacterDependent {
	public String jpPhonetic;
	public String enPhonetic;
	/**
	 * Sort key among one character's readings; lower values come first.
	 */
	public Integer weight;
	
	public tOnyomi(DBAdapter dbAdapter) {
		super(dbAdapter);
	}

	@Override
	public ContentValues getWriteContentValues() {
		ContentValues c = new ContentValues();
		c.put("character_id", this.characterId);
		c.put("jp_phonetic", this.jpPhonetic);
		c.put("en_phonetic", this.enPhonetic);
		// Drops every char that is not an ASCII letter, then lowercases, so "ka-ku" becomes
		// "kaku". A null enPhonetic throws a NullPointerException.
		c.put("search_phonetic", this.enPhonetic.replaceAll("[^a-zA-Z]", "").toLowerCase());
		c.put("weight", this.weight);
		return c;
	}

	@Override
	public void onLoad(Cursor c) {
		this._id 			= c.getLong(c.getColumnIndex("_id"));
		this.characterId 	= c.getLong(c.getColumnIndex("character_id"));
		this.jpPhonetic 	= c.getString(c.getColumnIndex("jp_phonetic"));
		this.enPhonetic 	= c.getString(c.getColumnIndex("en_phonetic"));
		this.weight 		= c.getInt(c.getColumnIndex("weight"));
	}

	@Override
	public void onTableCreate() {
		dbAdapter.getDatabase().execSQL(
				"CREATE TABLE " + tableName() + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "character_id INTEGER NOT NULL, "
				+ "jp_phonetic TEXT NOT NULL, "
				+ "en_phonetic TEXT NOT NULL, "
				+ "search_phonetic TEXT NOT NULL, "
				+ "weight INTEGER DEFAULT 0)");
		dbAdapter.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS character_id_index ON " + tableName() + " (character_id)");
		dbAdapter.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS search_phonetic_index ON " + tableName() + " (search_phonetic)");
	}

	@Override
	public void onTableUpdate() {
	}

	@Override
	public String tableName() {
		return "onyomi";
	}

	@Override
	public tOnyomi newInstance() {
		return new tOnyomi(dbAdapter);
	}

}
