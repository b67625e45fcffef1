/*
 * Tests the table classes against a fresh database built by DBAdapter. setUp deletes the file,
 * registers every table before open, and then inserts a small data set through the row classes'
 * save. That gives fixed ids: radicals 1 to 3 and characters 1 to 4. The tests then load, update
 * and delete rows, and run the filtered and search queries through a shared tCharacter. Cursor
 * helpers read the character column and close the cursor. tearDown closes the adapter so the next
 * setUp can delete the file.
 */
package com.vg.goodcharacter.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.db.tables.tCharacter;
import com.vg.goodcharacter.lib.db.tables.tCharacterDependent;
import com.vg.goodcharacter.lib.db.tables.tCompound;
import com.vg.goodcharacter.lib.db.tables.tKunyomi;
import com.vg.goodcharacter.lib.db.tables.tOnyomi;
import com.vg.goodcharacter.lib.db.tables.tRadical;
import com.vg.goodcharacter.lib.db.tables.tTranslation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The table layer on a database made by DBAdapter's onCreate: save, load and delete through the
 * row classes, and the queries the gallery, search, details and compound screens run.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
	/**
	 * The character value that turns off the radical filter in selectAll.
	 */
	private static final char NO = tCharacter.EMPTY_CHAR;
	private DBAdapter db;
	private tCharacter ch;

	@Before
	public void setUp() {
		// Deleting the file first makes open run onCreate for every test.
		RuntimeEnvironment.getApplication().deleteDatabase("tables-test.db");
		db = new DBAdapter(RuntimeEnvironment.getApplication(), "tables-test.db", 1);
		// Tables must be added before open so that onCreate creates them.
		db.addTable(new tCharacter(db));
		db.addTable(new tRadical(db));
		db.addTable(new tOnyomi(db));
		db.addTable(new tKunyomi(db));
		db.addTable(new tTranslation(db));
		db.addTable(new tCompound(db));
		db.open();
		ch = new tCharacter(db);
		radical('一', "one");	// radical ids 1, 2, 3
		radical('人', "person");
		radical('口', "mouth");
		// Arguments are the character, radical id, radical weight, strokes and grade. 語 has no
		// radical.
		character('一', 1L, 1, 1, "1");	// character ids 1, 2, 3, 4
		character('人', 2L, 9, 2, "1");
		character('語', null, 5, 14, "2");
		character('大', 2L, 37, 3, "1");
		// 一 gets "first" with weight 1 and "one" with weight 0. They are expected to come back as
		// "one first", not in insertion order.
		translation(1, "first", 1);
		translation(1, "one", 0);
		translation(2, "person", 0);
		translation(2, "people", 1);
		translation(4, "big", 0);
		// Only 一 and 人 get readings. 語 and 大 start with none.
		reading(new tOnyomi(db), 1, "イチ", "ichi");
		reading(new tOnyomi(db), 2, "ジン", "jin");
		reading(new tKunyomi(db), 1, "ひと.つ", "hito.tsu");
		reading(new tKunyomi(db), 2, "ひと", "hito");
		// Compounds carry no character id; getCompounds finds them from the character field alone.
		compound("大人", "adult");
		compound("一人", "one person");
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void saveInsertsThenUpdatesAndLoadReadsTheRowBack() {
		tCharacter c = new tCharacter(db);
		c._id = ch.getCharacterId('大');
		assertTrue(c.load());
		// url was built by the helper as "u" plus the character, and grade is stored as the string
		// "1".
		assertEquals("大 2 37 3 1 u大", c.character + " " + c.radicalId + " " + c.radicalWeight + " " + c.strokes + " " + c.grade + " " + c.url);
		assertNull("no old character is stored as none", c.oldCharacter);
		// radicalId 2 is the second radical saved, 人 "person".
		assertEquals("person", c.getRadical().translation);
		c.strokes = 4;
		// With _id set, save updates the row instead of inserting a new one.
		assertTrue("an _id updates", c.save());
		// The order is by grade, then radical weight: grade 1 gives 一 (1), 人 (9), 大 (37), then
		// grade 2 gives 語.
		assertEquals("一人大語", chars(ch.selectAll(null, null, NO, 0, null, null)));
		tCharacter again = new tCharacter(db);
		again._id = 4L;
		assertTrue(again.load());
		assertEquals(Integer.valueOf(4), again.strokes);
		// Id 3 is 語, whose null radicalId makes getRadical return null.
		again._id = 3L;
		assertTrue(again.load());
		assertNull("no radical", again.getRadical());

		tCharacter missing = new tCharacter(db);
		// With no row for id 99, load returns false and leaves the fields unset, and save finds no
		// row to update.
		missing._id = 99L;
		assertFalse(missing.load());
		assertNull(missing.character);
		assertFalse("update of an absent row", missing.save());

		tKunyomi kun = new tKunyomi(db);
		kun.characterId = 4L;
		kun.jpPhonetic = "おお.きい";
		kun.enPhonetic = "oo.kii";
		// With no _id, save inserts the reading.
		assertTrue("a reading inserts", kun.save());
		// c still has _id 4 (大), so its kunyomi list now holds the new reading.
		assertEquals("おお.きい", c.getKunyomi().get(0).jpPhonetic);
		c._id = 1L;
		assertEquals("イチ", c.getOnyomi().get(0).jpPhonetic);
		assertEquals("hito.tsu", c.getKunyomi().get(0).enPhonetic);
		assertEquals("one first", words(c));
		tOnyomi on = c.getOnyomi().get(0);
		on.enPhonetic = "itsu";
		// The loaded reading keeps its _id, so save updates it in place and the list size stays at
		// 1.
		assertTrue(on.save());
		assertEquals(1, c.getOnyomi().size());
		assertEquals("itsu", c.getOnyomi().get(0).enPhonetic);
	}

	@Test
	public void deleteRemovesTheCharacterWithItsTranslationsAndReadings() {
		tCharacter c = new tCharacter(db);
		c._id = ch.getCharacterId('人');
		// Deleting a character also removes its translations and readings, as the later checks
		// show.
		assertTrue(c.delete());
		assertFalse(c.load());
		assertEquals(-1, ch.getCharacterId('人'));
		assertEquals("0 0 0", sizes(c));
		assertEquals("", chars(ch.getOnyomiAndKunyomi("jin")) + chars(ch.getTranslations("pe")));
		c._id = 1L;
		// 一 is untouched: 2 translations, 1 onyomi and 1 kunyomi.
		assertEquals("2 1 1", sizes(c));
		c._id = 99L;
		assertFalse(c.delete());
	}

	@Test
	public void selectAllAppliesEachFilterAndTheirCombination() {
		// An empty array and empty strings act like null and apply no filter.
		assertEquals("grade, then radical weight", "一人大語", chars(ch.selectAll(new char[0], "", NO, 0, "", "")));
		// The absent 'x' is ignored, and the result follows the usual order, not the array's
		// order.
		assertEquals("一大", chars(ch.selectAll(new char[]{'大', 'x', '一'}, null, NO, 0, null, null)));
		assertEquals("語", chars(ch.selectAll(null, "2", NO, 0, null, null)));
		// The radical is given by its character: 人 is radical id 2, used by 人 and 大.
		assertEquals("人大", chars(ch.selectAll(null, null, '人', 0, null, null)));
		assertEquals("大", chars(ch.selectAll(null, null, NO, 3, null, null)));
		// The onyomi filter joins the table named onyomi, so readings must go there through tOnyomi.
		assertEquals("人", chars(ch.selectAll(null, null, NO, 0, "jin", null)));
		// "hito" is only a kunyomi reading, so the onyomi filter finds nothing.
		assertEquals("", chars(ch.selectAll(null, null, NO, 0, "hito", null)));
		assertEquals("人", chars(ch.selectAll(null, null, NO, 0, null, "hito")));
		assertEquals("", chars(ch.selectAll(null, null, NO, 0, null, "jin")));
		assertEquals("人", chars(ch.selectAll(new char[]{'一', '人', '大'}, "1", '人', 2, "jin", "hito")));
		// 一 passes the grade and radical filters but has no kunyomi hito, so filters combine with
		// AND.
		assertEquals("", chars(ch.selectAll(null, "1", '一', 0, null, "hito")));
		assertEquals("", chars(ch.selectAll(new char[]{'人'}, "2", NO, 0, null, null)));
	}

	@Test
	public void readingSearchRanksExactFirstAndTranslationSearchMatchesPrefix() {
		Cursor r = ch.getOnyomiAndKunyomi("hito");
		// Four rows: one per translation of 人 (hito) and of 一 (hito.tsu), with the exact reading
		// first.
		assertEquals(4, r.getCount());
		r.moveToFirst();
		assertEquals("人 hito ひと", r.getString(1) + " " + r.getString(2) + " " + r.getString(3));
		r.close();
		// "hitotsu" matches hito.tsu with the dot removed, giving one row for each of 一's
		// translations.
		assertEquals("search without the dot", "一一", chars(ch.getOnyomiAndKunyomi("hitotsu")));
		r = ch.getOnyomiAndKunyomi("ji");
		assertTrue(r.moveToFirst());
		// "ji" matches the start of "jin", giving one row for each of 人's two translations.
		assertEquals("ジン 2", r.getString(3) + " " + r.getCount());
		r.close();

		// Only prefixes match: "one" starts with "on" but "person" does not.
		assertEquals("一", chars(ch.getTranslations("on")));
		r = ch.getTranslations("peo");
		assertTrue(r.moveToFirst());
		// Column 0 holds the character id, 1 the character and 2 the word.
		assertEquals("人 people 2 1", r.getString(1) + " " + r.getString(2) + " " + r.getLong(0) + " " + r.getCount());
		r.close();
	}

	@Test
	public void optionListsPutAnyFirst() {
		String any = RuntimeEnvironment.getApplication().getString(R.string.gallery_filter_dialog_any_option);
		// The stroke counts are distinct and in numeric order, so 14 comes after 3.
		assertEquals(Arrays.asList(any, "1", "2", "3", "14"), Arrays.asList(ch.getStrokeCountOptions()));
		assertEquals(Arrays.asList(any, "1", "2"), Arrays.asList(ch.getGradeOptions()));
		String[] radicals = new tRadical(db).getRadicalOptions();
		assertEquals(any, radicals[0]);
		// Only the order after the leading option is left open, so the rest is sorted before
		// comparing.
		Arrays.sort(radicals, 1, radicals.length);
		// 口 is used by no character and is left out, while 人, used twice, appears once.
		assertEquals("used radicals, once each", Arrays.asList(any, "一 one", "人 person"), Arrays.asList(radicals));
	}

	@Test
	public void characterIdAndCompounds() {
		assertEquals(4, ch.getCharacterId('大'));
		assertEquals(-1, ch.getCharacterId('x'));
		tCharacter c = new tCharacter(db);
		// getCompounds reads the character field alone, so no _id is set.
		c.character = '人';
		String[] found = new String[2];
		int i = 0;
		for (tCompound t : c.getCompounds()) {
			found[i++] = t.compound + " " + t.enPhonetic + " " + t.translation;
		}
		// Compounds come back in no fixed order.
		Arrays.sort(found);
		assertEquals(Arrays.asList("一人 hitori one person", "大人 otona adult"), Arrays.asList(found));
		c.character = '大';
		assertEquals(1, c.getCompounds().length);
		c.character = '語';
		assertEquals(0, c.getCompounds().length);
	}

	/**
	 * Reads the character column of every row and closes the cursor, so the cursor cannot be
	 * reused.
	 */
	private static String chars(Cursor c) {
		StringBuilder s = new StringBuilder();
		while (c.moveToNext()) {
			s.append(c.getString(c.getColumnIndex("character")));
		}
		c.close();
		return s.toString();
	}

	private static String sizes(tCharacter c) {
		return c.getTranslations().size() + " " + c.getOnyomi().size() + " " + c.getKunyomi().size();
	}

	private static String words(tCharacter c) {
		StringBuilder s = new StringBuilder();
		for (tTranslation t : c.getTranslations()) {
			s.append(s.length() > 0 ? " " : "").append(t.word);
		}
		return s.toString();
	}

	private void radical(char c, String translation) {
		tRadical r = new tRadical(db);
		r.character = c;
		r.translation = translation;
		assertTrue(r.save());
	}

	private void character(char c, Long radicalId, int radicalWeight, int strokes, String grade) {
		tCharacter t = new tCharacter(db);
		t.character = c;
		t.radicalId = radicalId;
		t.radicalWeight = radicalWeight;
		t.strokes = strokes;
		t.grade = grade;
		t.url = "u" + c;
		assertTrue(t.save());
	}

	private void translation(long characterId, String word, int weight) {
		tTranslation t = new tTranslation(db);
		t.characterId = characterId;
		t.word = word;
		t.weight = weight;
		assertTrue(t.save());
	}

	/**
	 * The instanceof check picks which subclass's fields to set; anything that is not a tOnyomi is
	 * cast to tKunyomi.
	 */
	private void reading(tCharacterDependent t, long characterId, String jp, String en) {
		t.characterId = characterId;
		if (t instanceof tOnyomi) {
			((tOnyomi) t).jpPhonetic = jp;
			((tOnyomi) t).enPhonetic = en;
		} else {
			((tKunyomi) t).jpPhonetic = jp;
			((tKunyomi) t).enPhonetic = en;
		}
		t.save();
	}

	private void compound(String compound, String translation) {
		tCompound t = new tCompound(db);
		t.compound = compound;
		// The phonetic is chosen from the compound text: "otona" for 大人 and "hitori" for anything
		// else.
		t.enPhonetic = compound.equals("大人") ? "otona" : "hitori";
		t.translation = translation;
		assertTrue(t.save());
	}
}
