/*
 * Adapter for the city list: groupTitles holds the titles and groupItems one ArrayList of city
 * names per group. Group rows show their title through configureHeader, and child rows use the
 * platform's simple_list_item_1 TextView. getHeaderState tells the CustomExpandableListView how to
 * draw the pinned header for the row at the top.
 */
package com.torlemex.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlemex.R;

import java.util.ArrayList;

/**
 * City list: groupTitles (String) with one ArrayList of city names (String) each in groupItems.
 * It also tells its CustomExpandableListView how to show the pinned group header.
 */
public class CityExpandableAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final CustomExpandableListView listView;
	/**
	 * Parallel to groupItems: groupItems.get(i) must be the name list of group i, and both must
	 * have the same size.
	 */
	private final ArrayList groupTitles;
	private final ArrayList groupItems;

	public CityExpandableAdapter(Context context, CustomExpandableListView listView, ArrayList groupTitles, ArrayList groupItems) {
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.groupTitles = groupTitles;
		this.groupItems = groupItems;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) groupItems.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) groupItems.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled group view is reused and only its title is set again.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.expandablelist_group_item, parent, false);
		configureHeader(view, groupPosition);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The cast holds because the root of simple_list_item_1 is a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText((String) getChild(groupPosition, childPosition));
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Header for the row at the top of the list (child -1 is the group's own row): 0 none (group
	 * closed), 2 pushed up by the next group (last row of its group), else 1 pinned.
	 */
	int getHeaderState(int groupPosition, int childPosition) {
		// This test comes first, so the last child always returns 2. For a group with 3 children,
		// child 2 gives 2. For an empty group the count minus one is -1, so the group's own row
		// returns 2 even when the group is closed.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		}
		if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 0;
		}
		return 1;
	}

	/** Shows the group's title on a group row or on the pinned header. */
	void configureHeader(View header, int groupPosition) {
		((TextView) header.findViewById(R.id.group_title)).setText((String) groupTitles.get(groupPosition));
	}
}
