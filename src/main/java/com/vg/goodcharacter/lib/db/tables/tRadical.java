/*
 * Maps rows of the radical table, each a radical char with an optional Japanese reading and a
 * translation. tCharacter.getRadical loads one by id, tCharacter.selectAll filters characters by
 * radical char through a subquery on this table, and getRadicalOptions lists labels for radicals
 * in use.
 */
package com.vg.goodcharacter.lib.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.db.DBAdapter;
import com.vg.goodcharacter.lib.db.Table;

public class tRadical extends Table {
	public Character character;
	public String jp_phonetic;
	public String translation;
	
	public tRadical(DBAdapter dbAdapter) {
		super(dbAdapter);
	}

	@Override
	public ContentValues getWriteContentValues() {
		ContentValues c = new ContentValues();
		// Stored as one-char text; onLoad keeps only the first char and does not read _id.
		c.put("character", 	"" + character);
		c.put("jp_phonetic", 		jp_phonetic);
		c.put("translation", 		translation);
		return c;
	}
	
	@Override
	public tRadical newInstance() {
		return new tRadical(dbAdapter);
	}
	@Override
	public void onLoad(Cursor c) {
		String tmpStr;
		
		tmpStr = c.getString(c.getColumnIndex("character"));
		if(tmpStr != null && tmpStr.length() > 0) {
			this.character = tmpStr.charAt(0);
		}
		
		this.jp_phonetic 		= c.getString(c.getColumnIndex("jp_phonetic"));
		this.translation 		= c.getString(c.getColumnIndex("translation"));
	}
	
	@Override
	public void onTableCreate() {
		dbAdapter.getDatabase().execSQL(
				"CREATE TABLE " + tableName() + " ("
				+ "_id					INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "character 			TEXT NOT NULL, "
				+ "jp_phonetic 			TEXT NULL, "
				+ "translation 			TEXT NOT NULL)");
	}

	@Override
	public void onTableUpdate() {
	}

	@Override
	public String tableName() {
		return "radical";
	}

	/**
	 * Returns distinct labels made of the radical char, a space and its translation, after the
	 * localized "any" label at index 0. The inner join limits them to radicals referenced by at
	 * least one character, and with no ORDER BY they come in SQLite's result order.
	 */
	public String[] getRadicalOptions() {
		String[] output;
		int index;
		Cursor c = dbAdapter.getDatabase().query(
				true, tableName() + " r INNER JOIN character c ON c.radical_id=r._id",
				new String[]{ "r.character || ' ' || r.translation character" }, null, null, null, null, null, null);
		
		output = new String[c.getCount() + 1];
		
		output[0] = dbAdapter.getContext().getString(R.string.gallery_filter_dialog_any_option);
		index = 1;
		
		while(c.moveToNext()) {
			output[index] = c.getString(0);
			++index;
		}
		
		c.close();
		
		return output;
	}
}
