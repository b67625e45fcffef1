package com.vg.goodcharacter.lib.activity;

import android.content.Intent;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GestureStroke;
import android.os.Bundle;

import com.vg.goodcharacter.lib.AssetFileManager;
import com.vg.goodcharacter.lib.R;
import com.vg.goodcharacter.lib.Zinnia;
import com.vg.goodcharacter.lib.ZinniaResult;
import com.vg.goodcharacter.lib.db.tables.tCharacter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The Gesture Search activity allows for searching the bundled character catalog
 * by drawing characters by hand. This activity interprets the user drawings using
 * a handwriting recognition library.
 */
public class GestureSearchActivity extends CustomTitleActivity implements GestureOverlayView.OnGesturePerformedListener {
    public static final String TAG = "FlipperTest";
    GestureOverlayView gestureOverlay;

    /**
     * Orders recognizer results first by how close each character's stored stroke count is to the
     * number of drawn strokes, then by score, highest first. With 5 drawn strokes, a 6-stroke character
     * (difference 1) sorts before a 3-stroke one (difference 2). Every result's character must be
     * in the map, or compare throws NullPointerException.
     */
    private class ZinniaResultSorter implements Comparator<ZinniaResult> {
        private int gestureStrokeCount;
        private HashMap<Character, tCharacter> characterMap;

        public ZinniaResultSorter(int strokeCount, HashMap<Character, tCharacter> characters) {
            gestureStrokeCount = strokeCount;
            characterMap = characters;
        }

        @Override
        public int compare(ZinniaResult a, ZinniaResult b) {
            int result = 0;
            tCharacter c1 = characterMap.get(a.character.charAt(0));
            tCharacter c2 = characterMap.get(b.character.charAt(0));
            int c1StrokeDiff = Math.abs(c1.strokes - gestureStrokeCount);
            int c2StrokeDiff = Math.abs(c2.strokes - gestureStrokeCount);

            if (c1StrokeDiff < c2StrokeDiff) {
                result = -1;
            } else if (c1StrokeDiff > c2StrokeDiff) {
                result = 1;
            } else {
                //Stroke count differences match. Check for Zinnia score now.
                if (a.score > b.score) {
                    result = -1;
                } else if (a.score < b.score) {
                    result = 1;
                } else {
                    result = 0;
                }
            }

            return result;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEvent("GESTURE SEARCH");
        super.setContentView(R.layout.gesture_search_activity);
        gestureOverlay = (GestureOverlayView) findViewById(R.id.gestureOverlay);
        gestureOverlay.addOnGesturePerformedListener(GestureSearchActivity.this);
    }

    /**
     * Called when the user completes their gesture input.
     * Preforms the handwriting recognition and displays results in the
     * Character Browser.
     *
     * @param overlay Gesture overlay object
     * @param gesture The gesture that was performed
     */
    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        ArrayList<Integer> dataList = new ArrayList<Integer>();
        ArrayList<GestureStroke> strokes = gesture.getStrokes();

        //Enumerate all strokes in the gesture
        for (int i = 0; i < strokes.size(); i++) {
            GestureStroke gs = strokes.get(i);
            // Points are a flat x,y list, so index pidx is x and pidx + 1 is y.
            float[] points = gs.points;

            //Enumerate all points in the stroke as (stroke index, x, y) triples
            for (int pidx = 0; pidx < points.length; pidx += 2) {
                int x = (int) points[pidx];
                int y = (int) points[pidx + 1];
                // Each point becomes a (stroke index, x, y) triple, with coordinates truncated to
                // int.
                dataList.add(i);
                dataList.add(x);
                dataList.add(y);
            }
        }


        int[] data = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            data[i] = dataList.get(i);
        }
        File modelFile = AssetFileManager.getHandwritingModelFile();

        Zinnia zinnia = new Zinnia(modelFile.getAbsolutePath());
        // The recognizer is opened and closed around a single recognize call, once per gesture.
        zinnia.open();
        ZinniaResult[] zr = zinnia.recognize(gestureOverlay.getWidth(), gestureOverlay.getHeight(), data, 40);

        zinnia.close();

        char[] chars = new char[zr.length];
        for (int i = 0; i < zr.length; i++) {
            // Only the first character of each result string is used.
            chars[i] = zr[i].character.charAt(0);
        }

        //Get a hashmap of the returned data from the database
        HashMap<Character, tCharacter> characterMap = new HashMap<Character, tCharacter>();
        // null grade, EMPTY_CHAR radical and EMPTY_INT strokes leave the lookup unfiltered,
        // restricted only to the recognized characters.
        Cursor c = new tCharacter(dbAdapter).selectAll(chars, null, tCharacter.EMPTY_CHAR, tCharacter.EMPTY_INT, null, null);
        while (c.moveToNext()) {
            tCharacter tc = new tCharacter(dbAdapter);
            tc.onLoad(c);
            characterMap.put(c.getString(c.getColumnIndex("character")).charAt(0), tc);
        }
        c.close();

        //Copy over the array of characters we want
        //We do this because some characters returned from zinnia might not be available in our local db
        ArrayList<ZinniaResult> resultsList = new ArrayList<ZinniaResult>();
        // Keeps the recognizer's order and drops results missing from the database, which the
        // sorter requires.
        for (int i = 0; i < zr.length; i++) {
            if (characterMap.get(zr[i].character.charAt(0)) != null) {
                resultsList.add(zr[i]);
            }
        }
        zr = resultsList.toArray(new ZinniaResult[resultsList.size()]);

        //Sort the character results that exist in our local db.
        //We sort based on stroke count and handwriting quality

        Arrays.sort(zr, new ZinniaResultSorter(strokes.size(), characterMap));

        char[] characters = new char[zr.length];
        for (int i = 0; i < zr.length; i++) {
            characters[i] = zr[i].character.charAt(0);
        }

        Intent intent = new Intent(GestureSearchActivity.this, GalleryActivity.class);
        intent.putExtra("fromSearch", true);
        // The gallery hides its filter toolbar, and so also its shake hint, for search results.
        intent.putExtra("hideToolbar", true);
        intent.putExtra("characters", characters);
        startActivityForResult(intent, 35);
    }
}
