/*
 * Feeds an expandable list whose groups are plain name strings and whose children are CardDiscount
 * entries. Group i pairs groupNames[i] with the ArrayList at index i of childLists, so
 * getChildrenCount, getChild and getChildView all index both by the same group position. Child
 * rows reuse the item_listview_almost layout with its middle text hidden, showing a cinema's name
 * and address. Group headers are inflated fresh on every call from expandable_listview_group.
 */
package com.torlemex.cinemacard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.model.CardDiscount;

import java.util.ArrayList;
import java.util.List;

public final class GroupedListAdapter extends BaseExpandableListAdapter {

	private Activity activity;

	private String[] groupNames;

	/**
	 * Starts as an empty list and is replaced by the constructor argument.
	 */
	private List childLists = new ArrayList();

	private Context context;

	private LayoutInflater inflater;

	/**
	 * children must hold one ArrayList per group name, in the same order. context must be an
	 * Activity because it is cast below.
	 */
	public GroupedListAdapter(Context context, String[] names,
			List children) {
		groupNames = names;
		childLists = children;
		this.context = context;
		activity = (Activity) context;
		// This inflater serves child rows only; getGroupView obtains its own from the context.
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list is raw, so each group's entry is cast to ArrayList and must be one, or a
		// ClassCastException follows.
		return ((ArrayList) childLists.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so child 0 of every group gets id 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean islastChild, View convertView, ViewGroup parent) {

		View view = null;
		// Each child element must be a CardDiscount, or this cast fails.
		CardDiscount cinema = (CardDiscount) getChild(groupPosition, childPosition);

		GroupedViewHolder vh = null;
		if (convertView == null) {
			vh = new GroupedViewHolder(this);
			view = inflater.inflate(R.layout.item_listview_almost, null);
			vh.titleView = (TextView) view.findViewById(R.id.ItemTitle);
			vh.leftView = (TextView) view.findViewById(R.id.leftnum);
			// Every row built here hides the leftnum view, so a recycled child row stays hidden
			// too.
			vh.leftView.setVisibility(View.GONE);
			vh.timeView = (TextView) view.findViewById(R.id.ItemTextTime);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (GroupedViewHolder) view.getTag();
		}
		// The cinema name is the title and its address is the detail line.
		vh.titleView.setText(cinema.getName());
		vh.timeView.setText(cinema.getAddress());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns the size of the group's own list, e.g. a group whose list holds 3 cinemas shows
		// 3 rows when expanded.
		return ((ArrayList) childLists.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// The names array decides how many groups exist, so children needs at least that many
		// lists for getChildrenCount to work for each group.
		return groupNames.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpand,
			View convertView, ViewGroup parent) {
		String groupName = groupNames[groupPosition];
		/* 产生LayoutInflater对象 */
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused here; a new header layout is inflated for each group on each
		// call.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.expandable_listview_group, null);
		TextView textView = (TextView) layout.findViewById(R.id.textView01);
		textView.setText(groupName);

		return layout;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are reported as not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
