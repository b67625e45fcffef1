/*
 * Flattens its sections into one run of positions: each section takes one header position and then
 * one position per row, and the next header follows. sectionOf and rowOf translate a combined
 * position, and every Adapter method goes through them, to the headers adapter or to the section's
 * own adapter. Row counts are read from the section adapters on every call, and nothing is cached.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Joins several adapters into one list. Each section's rows follow a header row that shows the
 * section's title; headers can't be clicked.
 */
public class SeparatedListAdapter extends BaseAdapter {
	/**
	 * Titles are kept in the order they were added, so title i belongs to sections.get(i); its
	 * views draw the header rows.
	 */
	private final ArrayAdapter<String> headers;
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context, int headerLayout) {
		headers = new ArrayAdapter<String>(context, headerLayout);
	}

	public void addSection(String title, Adapter adapter) {
		headers.add(title);
		sections.add(adapter);
	}

	/**
	 * Index of the section that holds a position of the combined list, its header included.
	 */
	private int sectionOf(int position) {
		int section = 0;
		// Each section spans its count + 1 positions. With sections of 2, 1 and 3 rows, position 4
		// steps past section 0 (4 > 2, leaving 1) and stops in section 1, since 1 is not above 1.
		// A position at or past getCount() runs off the end, and get throws.
		while (position > sections.get(section).getCount()) {
			position -= sections.get(section).getCount() + 1;
			section++;
		}
		return section;
	}

	/**
	 * Row of a position within its section; -1 is the section's header.
	 */
	private int rowOf(int position) {
		int section = sectionOf(position);
		for (int i = 0; i < section; i++) {
			position -= sections.get(i).getCount() + 1;
		}
		// Taking one away skips the header, so position 4 in the example above becomes row 0 of
		// section 1.
		return position - 1;
	}

	public Adapter getAdapterFor(int position) {
		return sections.get(sectionOf(position));
	}

	@Override
	public Object getItem(int position) {
		int row = rowOf(position);
		return row < 0 ? headers.getItem(sectionOf(position)) : getAdapterFor(position).getItem(row);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : sections) {
			count += adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever a section above gains or loses rows.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type for headers plus each section's own type count; getItemViewType's offsets must
		// stay inside this total.
		int count = 1;
		for (Adapter adapter : sections) {
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	/**
	 * Headers are type 0; each section's own types follow those of the sections before it.
	 */
	@Override
	public int getItemViewType(int position) {
		int row = rowOf(position);
		if (row < 0) {
			return 0;
		}
		int section = sectionOf(position);
		int type = 1;
		for (int i = 0; i < section; i++) {
			type += sections.get(i).getViewTypeCount();
		}
		return type + sections.get(section).getItemViewType(row);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers report disabled, so taps on them are ignored; areAllItemsEnabled returning false
		// makes the list ask about each position.
		return rowOf(position) >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int row = rowOf(position);
		return row < 0 ? headers.getView(sectionOf(position), convertView, parent)
				: getAdapterFor(position).getView(row, convertView, parent);
	}
}
