/*
 * Maps one row of the character table to public fields and holds the queries the app uses to find
 * characters. A loaded row reaches its radical through radical_id, and its translation, onyomi and
 * kunyomi rows through their character_id; onDelete also uses that id to remove those rows.
 * selectAll builds a filtered cursor from optional criteria. The option methods return distinct
 * values headed by a localized "any" label, and the two search methods match translations or
 * readings by prefix. Every query goes through the DBAdapter given to the constructor.
 */
package com.vg.goodcharacter.lib.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.db.DBAdapter;
import com.vg.goodcharacter.lib.db.Table;

import java.util.ArrayList;

public class tCharacter extends Table {
	public static final String EMPTY_STRING = null;
	public static final int EMPTY_INT = 0;
	/**
	 * Sentinel meaning "no radical filter" in selectAll: when fRadical equals this digit-zero
	 * char, the radical condition is skipped.
	 */
	public static final char EMPTY_CHAR = '0';
	
	public String url;
	/**
	 * Stored as one-character TEXT; onLoad keeps only the first char of the stored string.
	 */
	public Character character;
	public Character oldCharacter;
	public String grade;
	/**
	 * Null when the row has no radical, in which case getRadical returns null.
	 */
	public Long radicalId;
	public Integer radicalWeight;
	public Integer strokes;
	
	public tCharacter(DBAdapter dbAdapter) {
		super(dbAdapter);
	}
	@Override
	public String tableName() {
		return "character";
	}
	@Override
	public void onTableCreate() {
		dbAdapter.getDatabase().execSQL(
				"CREATE TABLE " + tableName() + " ("
				+ "_id					INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "character			TEXT NOT NULL, "
				+ "old_character		TEXT, "
				+ "radical_id			INTEGER NULL, "
				+ "url	 				TEXT, "
				+ "radical_weight		INTEGER NOT NULL, "
				+ "strokes	 			INTEGER NOT NULL, "
				+ "grade	 			TEXT NOT NULL)");
		// Indexes radical_id, which the radical condition in selectAll compares against.
		dbAdapter.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS radical_id_index ON " + tableName() + " (radical_id)");
	}
	
	@Override
	public void onTableUpdate() {
	}
	@Override
	public ContentValues getWriteContentValues() {
		ContentValues c = new ContentValues();
		// Concatenation turns the Character into a one-char string for the NOT NULL TEXT column.
		c.put("character", 		"" + character);
		// The null check keeps a missing old form as SQL NULL, since plain concatenation would
		// write the text null.
		c.put("old_character", 	oldCharacter == null ? null : "" + oldCharacter);
		c.put("radical_id", 	radicalId);
		c.put("url", 			url);
		c.put("radical_weight", radicalWeight);
		c.put("strokes",		strokes);
		c.put("grade", 			grade);
		return c;
	}
	@Override
	public void onLoad(Cursor c) {
		String tmpStr;
		
		tmpStr = c.getString(c.getColumnIndex("character"));
		// Only the first char is kept, and on NULL or empty text the field is not assigned.
		if(tmpStr != null && tmpStr.length() > 0) {
			this.character = tmpStr.charAt(0);
		}
		tmpStr = c.getString(c.getColumnIndex("old_character"));
		if(tmpStr != null && tmpStr.length() > 0) {
			this.oldCharacter = tmpStr.charAt(0);
		}
		
		this._id 				= c.getLong(c.getColumnIndex("_id"));
		// isNull is checked first because getLong cannot express NULL, and radicalId must stay
		// null for a row without a radical.
		this.radicalId			= c.isNull(c.getColumnIndex("radical_id")) ? null : c.getLong(c.getColumnIndex("radical_id"));
		this.url 				= c.getString(c.getColumnIndex("url"));
		this.radicalWeight		= c.getInt(c.getColumnIndex("radical_weight"));
		this.strokes			= c.getInt(c.getColumnIndex("strokes"));
		this.grade 				= c.getString(c.getColumnIndex("grade"));
	}
	
	@Override
	public tCharacter newInstance() {
		return new tCharacter(dbAdapter);
	}
	@Override
	public void onDelete() {
		super.onDelete();
		// After the base-class step, removes every translation, onyomi and kunyomi row whose
		// character_id equals this _id.
		new tTranslation(dbAdapter).deleteAll(_id);
		new tOnyomi(dbAdapter).deleteAll(_id);
		new tKunyomi(dbAdapter).deleteAll(_id);
	}
	/**
	 * Returns null when radicalId is null; otherwise returns a new tRadical with _id set to
	 * radicalId and filled by load().
	 */
	public tRadical getRadical() {
		tRadical t = new tRadical(dbAdapter);
		
		if(this.radicalId == null) {
			t = null;
		}
		else {
			t._id = this.radicalId;
			t.load();
		}
		
		return t;
	}
	
	/**
	 * Returns characters whose stroke count lies in a band around strokeCount, nearest first. For
	 * example, strokeCount 10, lessThanFlex 0.5 and greaterThanFlex 0.25 give bounds bound as
	 * "5.0" and "12.5". SQLite compares these numerically with the INTEGER column, so strokes 5
	 * through 12 match, ordered by ABS(10 - strokes).
	 */
	public ArrayList<tCharacter> selectWithStrokeCount(int strokeCount, float lessThanFlex, float greaterThanFlex) {
		Cursor c;
		ArrayList<tCharacter> chars;
		tCharacter ch;
		
		c = dbAdapter.getDatabase().query(
					"character", null, "strokes >= ? AND strokes <= ?",
					new String[]{ (strokeCount - (strokeCount * lessThanFlex)) + "",
							(strokeCount + (strokeCount * greaterThanFlex)) + "" },
					null, null, "ABS(" + strokeCount + " - strokes)");
		
		chars = new ArrayList<tCharacter>();
		while(c.moveToNext()) {
			ch = new tCharacter(dbAdapter);
			ch.onLoad(c);
			chars.add(ch);
		}
		c.close();
		
		return chars;
	}
	
	/**
	 * Returns a cursor of character rows filtered by each non-empty argument, with conditions
	 * joined by AND. A null or empty array or string, an fStrokes of 0 or less, or an fRadical
	 * equal to EMPTY_CHAR adds no condition, so passing all of these returns the whole table. The
	 * caller must close the cursor.
	 */
	public Cursor selectAll(char[] characters, String grade, char fRadical, int fStrokes, String onyomi, String kunyomi) {
		String[] columns, whereValues, tables;
		ArrayList<String> columnsList, tablesList,
			whereValuesList, whereList;
		
		columnsList = new ArrayList<String>();
		tablesList = new ArrayList<String>();
		whereValuesList = new ArrayList<String>();
		whereList = new ArrayList<String>();
		String tableStr, whereStr;
		
		tablesList.add("character c");
		
		// Each column is aliased to its bare name so onLoad finds it by getColumnIndex despite the
		// c. prefix.
		columnsList.add("c._id _id");
		columnsList.add("c.character character");
		columnsList.add("c.old_character old_character");
		columnsList.add("c.radical_id radical_id");
		columnsList.add("c.url url");
		columnsList.add("c.radical_weight radical_weight");
		columnsList.add("c.strokes strokes");
		columnsList.add("c.grade grade");
		
		// Adds one placeholder per char, with values in the same order. For example, {a, b} yields
		// c.character IN(?,?) with values "a" and "b" once the trailing comma is cut.
		if(characters != null && characters.length > 0) {
			String inSt = "c.character IN(";
			for(int i = 0; i < characters.length; ++i) {
				inSt += "?,";
				whereValuesList.add("" + characters[i]);
			}
			inSt = inSt.substring(0, inSt.length() - 1);
			inSt += ")";
			whereList.add(inSt);
		}
		if(grade != null && grade.length() > 0) {
			whereList.add("c.grade=?");
			whereValuesList.add("" + grade);
		}
		if(fStrokes > 0) {
			whereList.add("c.strokes=?");
			whereValuesList.add("" + fStrokes);
		}
		// The radical is matched by its character, not its id, through a subquery on the radical
		// table.
		if(fRadical != EMPTY_CHAR) {
			whereList.add("c.radical_id IN(SELECT _id FROM radical WHERE character=?)");
			whereValuesList.add("" + fRadical);
		}
		// Each block appends its value right after its condition text, so the value array stays in
		// placeholder order; moving blocks must keep that pairing.
		if(onyomi != null && onyomi.length() > 0) {
			// Joins are appended to the FROM text after character c, e.g. "character c INNER JOIN
			// onyomi o ON o.character_id=c._id ".
			tablesList.add("INNER JOIN onyomi o ON o.character_id=c._id");
			whereList.add("o.en_phonetic=?");
			whereValuesList.add(onyomi);
		}
		if(kunyomi != null && kunyomi.length() > 0) {
			tablesList.add("INNER JOIN kunyomi k ON k.character_id=c._id");
			whereList.add("k.en_phonetic=?");
			whereValuesList.add(kunyomi);
		}
		
		columns = columnsList.toArray(new String[columnsList.size()]);
		
		tableStr = "";
		for(int i = 0; i < tablesList.size(); ++i) {
			tableStr += tablesList.get(i) + " ";
		}
		
		whereStr = "";
		// ADD WHERE STRINGS
		if(whereList.size() > 0) {
			for(int i = 0; i < whereList.size(); ++i) {
				whereStr += whereList.get(i) + " AND ";
			}
			// Cuts the final "AND " (four chars) and leaves a trailing space, so conditions A and
			// B give "A AND B ". With no conditions whereStr stays empty and no WHERE clause is
			// applied.
			whereStr = whereStr.substring(0, whereStr.length() - 4);
		}
		
		whereValues = whereValuesList.toArray(new String[whereValuesList.size()]);
		
		return dbAdapter.getDatabase().query(
				tableStr, columns, 
				whereStr, whereValues, 
				null, null, "grade ASC, radical_weight ASC");
	}
	
	/**
	 * Loads every translation row of this character, ordered by weight through
	 * tCharacterDependent.selectAll, into separate instances, then closes the cursor.
	 */
	public ArrayList<tTranslation> getTranslations() {
		ArrayList<tTranslation> list = new ArrayList<tTranslation>();
		tTranslation table = new tTranslation(dbAdapter);
		Cursor c = table.selectAll(this._id);
		
		while(c.moveToNext()) {
			tTranslation tmpTable = table.newInstance();
			tmpTable.onLoad(c);
			list.add(tmpTable);
		}
		
		c.close();
		
		return list;
	}
	/**
	 * Returns the open kunyomi cursor for this _id, ordered by weight; the caller must close it.
	 */
	public Cursor getKunyomiCursor() {
		tKunyomi table = new tKunyomi(dbAdapter);
		
		return table.selectAll(this._id);
	}
	
	public ArrayList<tKunyomi> getKunyomi() {
		ArrayList<tKunyomi> list = new ArrayList<tKunyomi>();
		tKunyomi table = new tKunyomi(dbAdapter);
		Cursor c = table.selectAll(this._id);
		
		while(c.moveToNext()) {
			tKunyomi tmpTable = table.newInstance();
			tmpTable.onLoad(c);
			list.add(tmpTable);
		}
		
		c.close();
		
		return list;
	}
	
	/**
	 * Same as getKunyomiCursor, but for onyomi rows.
	 */
	public Cursor getOnyomiCursor() {
		tOnyomi table = new tOnyomi(dbAdapter);
		
		return table.selectAll(this._id);
	}
	
	public ArrayList<tOnyomi> getOnyomi() {
		ArrayList<tOnyomi> list = new ArrayList<tOnyomi>();
		tOnyomi table = new tOnyomi(dbAdapter);
		Cursor c = table.selectAll(this._id);
		
		while(c.moveToNext()) {
			tOnyomi tmpTable = table.newInstance();
			tmpTable.onLoad(c);
			list.add(tmpTable);
		}
		
		c.close();
		
		return list;
	}
	
	/**
	 * Returns distinct stroke counts in ascending order as strings, after the localized "any"
	 * label at index 0. For example, counts 1, 2 and 5 give {any, "1", "2", "5"}, so the array is
	 * one longer than the row count.
	 */
	public String[] getStrokeCountOptions() {
		String[] output;
		int index;
		Cursor c = dbAdapter.getDatabase().query(true, tableName(),
				new String[]{ "strokes" }, null, null, null, null, "strokes ASC", null);
		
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
	
	/**
	 * Same layout as getStrokeCountOptions but for distinct grades, which sort as text because
	 * grade is a TEXT column.
	 */
	public String[] getGradeOptions() {
		String[] output;
		int index;
		Cursor c = dbAdapter.getDatabase().query(true, tableName(),
				new String[]{ "grade" }, null, null, null, null, "grade ASC", null);
		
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
	/**
	 * Returns one row per translation word starting with query, holding the character's _id, the
	 * character and the word as translation. The trailing % makes LIKE a prefix match,
	 * case-insensitive for ASCII in SQLite, and any % or _ inside query also act as wildcards.
	 */
	public Cursor getTranslations(String query) {
		return dbAdapter.getDatabase().rawQuery(
				"SELECT " +
				"	c._id, " +
				"	c.character, " +
				"	t.word translation " +
				"FROM " +
				"	character c, " +
				"	translation t " +
				"WHERE " +
				"	t.character_id=c._id AND " +
				"	t.word LIKE(?) ", new String[]{
		                query + "%"
				});
	}
	/**
	 * Finds onyomi and kunyomi readings whose search_phonetic starts with query and pairs each
	 * with every translation of its character, so a character with three translations yields three
	 * rows per reading. Since search_phonetic holds only letters, a query with spaces or hyphens
	 * matches nothing. Exact en_phonetic matches rank first, then exact search_phonetic matches,
	 * then en_phonetic prefixes, then the rest, with shorter en_phonetic first within a rank.
	 */
	public Cursor getOnyomiAndKunyomi(String query) {
		// The six arguments follow placeholder order: the two subquery prefixes, the two exact
		// matches, then the two ORDER BY prefixes.
		return dbAdapter.getDatabase().rawQuery(
				"SELECT _id, character, en_phonetic, jp_phonetic, translation FROM " +
				"( " +
				"	SELECT " +
				"		c._id _id, " +
				"		c.character character, " +
				"		o.en_phonetic en_phonetic, " +
				"		o.jp_phonetic jp_phonetic, " +
				"		o.search_phonetic search_phonetic," +
				"		t.word translation " +
				"	FROM " +
				"		onyomi o, " +
				"		character c, " +
				"		translation t" +
				"	WHERE " +
				"		o.character_id=c._id AND " +
				"		o.character_id=t.character_id AND " +
				"		search_phonetic LIKE(?) " +
				"UNION ALL " +
				"	SELECT " +
				"		c._id _id, " +
				"		c.character character, " +
				"		o.en_phonetic en_phonetic, " +
				"		o.jp_phonetic jp_phonetic, " +
				"		o.search_phonetic search_phonetic," +
				"		t.word translation " +
				"	FROM " +
				"		kunyomi o, " +
				"		character c, " +
				"		translation t" +
				"	WHERE " +
				"		o.character_id=c._id AND " +
				"		o.character_id=t.character_id AND " +
				"		search_phonetic LIKE(?) " +
				") d ORDER BY " +
				"	en_phonetic=? DESC, " +
				"	search_phonetic=? DESC, " +
				"	en_phonetic LIKE(?) DESC, " +
				"	search_phonetic LIKE(?) DESC," +
				"	LENGTH(en_phonetic) " +
				" ", new String[]{
		                query + "%",
		                query + "%",
		                query,
		                query,
		                query + "%",
		                query + "%"
		        });
	}
	
	/**
	 * Loads every compound containing this character into an array sized from the cursor count,
	 * placing each at its cursor position.
	 */
	public tCompound[] getCompounds() {
		Cursor c = getCompoundsCursor();
		tCompound[] cl = new tCompound[c.getCount()];
		
		while(c.moveToNext()) {
			tCompound tc = new tCompound(dbAdapter);
			tc.onLoad(c);
			cl[c.getPosition()] = tc;
		}
		
		c.close();
		
		return cl;
	}
	
	/**
	 * Matches compounds that contain this character anywhere, through LIKE with % on both sides;
	 * the caller must close the cursor.
	 */
	public Cursor getCompoundsCursor() {
		return dbAdapter.getDatabase().query("compound",
				null,
				"compound LIKE(?)",
				new String[]{ "%" + this.character + "%" }, null, null, null);
	}

	/**
	 * Returns the _id of the first row whose character equals c, or -1 when there is none; the
	 * cursor is closed on both paths.
	 */
	public long getCharacterId(char c) {
		Cursor cu = dbAdapter.getDatabase().query(tableName(),
				new String[]{ "_id" }, "character=?", 
				new String[]{ "" + c }, null, null, null);
		long id;
		if(cu.moveToFirst()) {
			id = cu.getLong(0);
			cu.close();
		}
		else {
			cu.close();
			id = -1;
		}
		return id;
	}
}
