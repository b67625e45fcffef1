/*
 * Maps rows of the compound table, each holding a compound word, its Japanese and romanized
 * readings and a translation. tCharacter.getCompounds fills instances through onLoad from a cursor
 * of compounds containing a given character.
 */
package com.vg.goodcharacter.lib.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.vg.goodcharacter.lib.db.DBAdapter;
import com.vg.goodcharacter.lib.db.Table;

public class tCompound extends Table {

	public String compound;
	public String enPhonetic;
	public String jpPhonetic;
	public String translation;
	
	public tCompound(DBAdapter dbAdapter) {
		super(dbAdapter);
	}
	@Override
	public ContentValues getWriteContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("compound", 		compound);
		cv.put("jp_phonetic", 	jpPhonetic);
		cv.put("en_phonetic", 	enPhonetic);
		cv.put("translation", 	translation);
		return cv;
	}
	@Override
	public tCompound newInstance() {
		return new tCompound(dbAdapter);
	}
	@Override
	public void onLoad(Cursor c) {
		// Only these four columns are read, by name, so any cursor that has them can be loaded;
		// _id is not assigned here.
		this.compound 		= c.getString(c.getColumnIndex("compound"));
		this.jpPhonetic 	= c.getString(c.getColumnIndex("jp_phonetic"));
		this.enPhonetic 	= c.getString(c.getColumnIndex("en_phonetic"));
		this.translation 	= c.getString(c.getColumnIndex("translation"));
	}
	@Override
	public void onTableCreate() {
		dbAdapter.getDatabase().execSQL( 
				"CREATE TABLE " + tableName() + " ("
				+ "_id					INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "compound				TEXT, "
				+ "jp_phonetic			TEXT, "
				+ "en_phonetic 			TEXT, "
				+ "translation 			TEXT)");
		dbAdapter.getDatabase().execSQL("CREATE INDEX compound_index on " + tableName() + " (compound)");
	}

	@Override
	public void onTableUpdate() {
	}

	@Override
	public String tableName() {
		return "compound";
	}
}
