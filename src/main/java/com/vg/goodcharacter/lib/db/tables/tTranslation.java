/*
 * Maps translation words of a character. Rows for one character come back ordered by weight
 * through tCharacterDependent.selectAll, and tCharacter loads them with getTranslations() or
 * searches them by word prefix with getTranslations(String).
 */
package com.vg.goodcharacter.lib.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.vg.goodcharacter.lib.db.DBAdapter;

public class tTranslation extends tCharacterDependent {
	public String word;
	/**
	 * Starts at 0, so a row written without setting weight still stores a number.
	 */
	public Integer weight = 0;

	public tTranslation(DBAdapter dbAdapter) {
		super(dbAdapter);
	}

	@Override
	public String tableName() {
		return "translation";
	}

	@Override
	public void onTableCreate() {
		dbAdapter.getDatabase().execSQL(
				"CREATE TABLE " + tableName() + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "character_id INTEGER NOT NULL, "
				+ "word TEXT NOT NULL, "
				+ "weight INTEGER DEFAULT 0)");
		dbAdapter.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS character_id_index ON " + tableName() + " (character_id)");
	}

	@Override
	public void onTableUpdate() {
	}

	@Override
	public ContentValues getWriteContentValues() {
		ContentValues c = new ContentValues();
		c.put("character_id", this.characterId);
		c.put("word", this.word);
		c.put("weight", this.weight);
		return c;
	}

	@Override
	public void onLoad(Cursor c) {
		// Expects a cursor with all four columns, such as one from selectAll, because
		// getColumnIndex gives -1 for a missing column and the read then fails.
		this._id 			= c.getLong(c.getColumnIndex("_id"));
		this.characterId 	= c.getLong(c.getColumnIndex("character_id"));
		this.word 			= c.getString(c.getColumnIndex("word"));
		this.weight 		= c.getInt(c.getColumnIndex("weight"));
	}

	@Override
	public tTranslation newInstance() {
		return new tTranslation(dbAdapter);
	}

}
