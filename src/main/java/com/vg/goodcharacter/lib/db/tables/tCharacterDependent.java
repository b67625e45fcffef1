/*
 * Base for tables whose rows belong to one character through a character_id column; it gives
 * subclasses weight-ordered selection and bulk deletion by that id.
 */
package com.vg.goodcharacter.lib.db.tables;

import android.database.Cursor;
import android.util.Log;

import com.vg.goodcharacter.lib.db.DBAdapter;
import com.vg.goodcharacter.lib.db.Table;

public abstract class tCharacterDependent extends Table {
	private static final String TAG = tCharacterDependent.class.getName();
	
	public Long characterId;
	
	public tCharacterDependent(DBAdapter dbAdapter) {
		super(dbAdapter);
	}

	/**
	 * Returns all rows for characterId ordered by weight and logs the row count at verbose level;
	 * the caller closes the cursor.
	 */
	public Cursor selectAll(long characterId) {
		Cursor c = dbAdapter.getDatabase().query(
				tableName(), null, "character_id=?", new String[]{ characterId + "" }, null, null, "weight");
		Log.v(TAG, "id:" + characterId + ", " + tableName() + ":" + c.getCount());
		return c;
	}
	
	public void deleteAll(long characterId) {
		dbAdapter.getDatabase().delete(tableName(), "character_id=?", new String[]{ characterId + "" });
	}
}
