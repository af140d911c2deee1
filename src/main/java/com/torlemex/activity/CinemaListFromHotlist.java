/*
 * Lists cinemas in the current city in one of two modes, chosen by AppUtil.isCardMode. Card mode
 * sends a CinemaListRequest. Schedule mode sends a CinemaListTask for the selected movie and fills
 * a horizontal grid of dates. pendingMode records which request is outstanding (0 card, 1
 * schedule, -1 none), so onSuccess knows which views to rebuild. Both modes read their results
 * from static CinemaListTask fields: schedules feeds the date grid, and cinemaGroups, one list per
 * date index, is grouped by area into an expandable list and copied into NaviMapView.allCinemas
 * for the map. The static selectedIndex is reset in onCreate and changed by selectDate, which
 * rebuilds the groups.
 */
package com.torlemex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.adapter.CinemaTimeAdapter;
import com.torlemex.amap.NaviMapView;
import com.torlemex.cinemacard.adapter.GroupedListAdapter;
import com.torlemex.cinemacard.request.CinemaListRequest;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListTask;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CinemaListFromHotlist extends NetworkActiviy
{
	/**
	 * Static, so it is shared by every instance; onCreate resets it and selectDate mirrors it into
	 * AppUtil.selectedDateIndex.
	 */
	public static int selectedIndex = 0;

	private CinemaTimeAdapter gridAdapter;
	/**
	 * Holds schedule entries in schedule mode or the group-0 cinemas in card mode; selectDate
	 * casts its entries to CardDiscount.
	 */
	ArrayList cinemaList = new ArrayList();
	private String[] groupNames = null;
	List groupLists;

	/**
	 * The mode the last load used; onRestart compares it with the current flag.
	 */
	boolean wasCardMode;
	LinearLayout todayLayout;

	Button currentButton, futureButton;
	private Button cityMapButton;

	private CinemaListRequest cinemaCardRequest;
	private CinemaListTask cinemaListRequest;

	/**
	 * Set before each sendRequest and reset to -1 once a result or failure is handled.
	 */
	private int pendingMode;

	private TextView movieNameText;

	private RelativeLayout movieNameLayout;

	/** 无网络 */
	private LinearLayout networkLayout;
	private ImageView networkImage;
	private TextView networkText;
	private TextView networkTip;

	private HorizontalScrollView gridScroll;
	GridView timeGrid;
	private LinearLayout.LayoutParams gridParams;
	private LinearLayout movieTimeLayout;
	ExpandableListView expandableList;
	private String logTag = "CinemaListFromHotlist";

	/** 选中某个日期后刷新影院列表 */
	static void selectDate(CinemaListFromHotlist hotlist, int position)
	{
		// Ignored when the list is empty or the entry has no date; position must index cinemaList.
		if (hotlist.cinemaList.size() > 0
				&& ((CardDiscount) hotlist.cinemaList.get(position)).getDate() != null)
		{
			selectedIndex = position;
			AppUtil.selectedDateIndex = position;
			log("22222", String.valueOf(selectedIndex));
			// The chosen cell gets the selected background and every other cell the normal one.
			for (int i = 0; i < hotlist.timeGrid.getCount(); i++)
			{
				View child = hotlist.timeGrid.getChildAt(i);
				if (i == position)
				{
					child.setBackgroundResource(R.drawable.btn_1004_s);
				}
				else
				{
					child.setBackgroundResource(R.drawable.btn_1004);
				}
			}
			// Hidden before the rebuild; showCinemaGroups makes it visible again only if a group
			// exists for the new index.
			hotlist.expandableList.setVisibility(View.INVISIBLE);
			hotlist.showCinemaGroups();
		}
	}

	private void resetAndLoad()
	{
		// Zeroes the shared list position before every fresh load.
		AppUtil.listPosition = 0;
		loadCinemas();
	}

	final void loadCinemas()
	{
		// The flag picks the mode. It is recorded in wasCardMode at the end, so onRestart reloads
		// only when the flag changes.
		if (AppUtil.isCardMode)
		{
			movieTimeLayout.setVisibility(View.GONE);
			todayLayout.setBackgroundResource(R.drawable.btn_1001);
			currentButton.setTextColor(Color.BLACK);
			futureButton.setTextColor(Color.GRAY);
			// The mode value is stored before sending so onSuccess can tell which result arrived.
			pendingMode = 0;
			isRequesting = true;
			networkLayout.setVisibility(View.GONE);
			cinemaCardRequest = new CinemaListRequest(
					false, AppUtil.currentArea.getCityId());
			sendRequest(cinemaCardRequest);
		}
		else
		{
			movieTimeLayout.setVisibility(View.VISIBLE);
			todayLayout.setBackgroundResource(R.drawable.btn_1002);
			currentButton.setTextColor(Color.GRAY);
			futureButton.setTextColor(Color.BLACK);
			pendingMode = 1;
			isRequesting = true;
			networkLayout.setVisibility(View.GONE);
			cinemaListRequest = new CinemaListTask(
					SelectSeatActivity.movieId, AppUtil.currentArea.getCityId(),
					"0");
			sendRequest(cinemaListRequest);
		}
		wasCardMode = AppUtil.isCardMode;
	}

	/**
	 * Copies the static schedules into cinemaList, then sizes the grid as a single row with one
	 * column per date, wide enough for the scroll view to scroll sideways.
	 */
	private void populateTimeGrid()
	{
		cinemaList.clear();
		gridAdapter = null;
		int size = CinemaListTask.schedules.size();
		log("cfh", "size:" + size);
		for (int i = 0; i < size; i++)
		{
			cinemaList.add(CinemaListTask.schedules.get(i));
		}

		gridAdapter = new CinemaTimeAdapter(CinemaListFromHotlist.this,
				cinemaList);
		// Width is count times item width; for example, 7 dates of 100 pixels each give a
		// 700-pixel grid.
		gridParams.width = gridAdapter.getCount() * gridAdapter.getItemWidth();
		timeGrid.setNumColumns(gridAdapter.getCount());
		timeGrid.setAdapter(gridAdapter);
		timeGrid.setOnItemClickListener(new HotlistDateClickListener(this));

		Message msg = new Message();
		msg.what = 0;
		// Posts message 0 to the handler once the grid adapter is in place.
		handler.sendMessage(msg);
	}

	private Handler handler = new HotlistHandler(this);

	final void showCinemaGroups()
	{
		// Card mode always uses group 0. Schedule mode uses the selected date; one past the group
		// count shows no groups.
		int groupIndex = AppUtil.isCardMode ? 0 : selectedIndex;

		// The group lists and the map's cinema list are rebuilt from scratch on each call.
		// allCinemas is cleared even when no group exists for the index, which leaves the map list
		// empty.
		groupLists = new ArrayList();
		Vector groupVector = new Vector();

		NaviMapView.allCinemas.clear();

		if (CinemaListTask.cinemaGroups.size() > groupIndex
				&& CinemaListTask.cinemaGroups.get(groupIndex) != null)
		{

			for (int col = 0; col < CinemaListTask.cinemaGroups
					.get(groupIndex).size(); col++)
			{
				NaviMapView.allCinemas.add(CinemaListTask.cinemaGroups.get(
						groupIndex).get(col));
			}

			// Groups are keyed by getArea in first-seen order. For example, keys A,B,A,C give
			// names [A,B,C] and lists [[1st,3rd],[2nd],[4th]].
			groupVector.addElement(CinemaListTask.cinemaGroups.get(groupIndex)
					.get(0).getArea());
			for (int i = 1; i < CinemaListTask.cinemaGroups.get(groupIndex)
					.size(); i++)
			{
				// isNew stays true while no earlier key matches; a match sets it false and the
				// key is skipped.
				boolean isNew = true;
				for (int j = 0; j < groupVector.size(); j++)
				{
					if (((String) (groupVector.elementAt(j)))
							.equals(CinemaListTask.cinemaGroups.get(groupIndex)
									.get(i).getArea()))
					{
						isNew = false;
					}

				}

				if (isNew)
				{
					groupVector.addElement(CinemaListTask.cinemaGroups.get(
							groupIndex).get(i).getArea());
				}
			}

			// Group names follow first-seen order, and that order sets the group order in the
			// adapter.
			groupNames = new String[groupVector.size()];

			for (int j = 0; j < groupNames.length; j++)
			{
				groupNames[j] = String.valueOf(groupVector.elementAt(j));
			}

			// A second pass over all cinemas collects the members of each name, keeping their
			// original order within each group.
			for (String groupName : groupNames)
			{
				ArrayList<CardDiscount> groupList = new ArrayList<CardDiscount>();
				for (int i = 0; i < CinemaListTask.cinemaGroups.get(groupIndex)
						.size(); i++)
				{
					if (groupName.equals(
							CinemaListTask.cinemaGroups.get(groupIndex).get(i)
									.getArea()))
					{
						groupList.add(CinemaListTask.cinemaGroups.get(
								groupIndex).get(i));
					}
				}
				groupLists.add(groupList);
			}

			expandableList.setVisibility(View.VISIBLE);
			GroupedListAdapter adapter = new GroupedListAdapter(
					CinemaListFromHotlist.this, groupNames, groupLists);

			expandableList.setAdapter(adapter);
			// Every group is expanded so all cinemas show without tapping headers.
			for (int i = 0; i < groupLists.size(); i++)
			{
				expandableList.expandGroup(i);
			}
			expandableList.setOnChildClickListener(new HotlistChildClickListener(
					CinemaListFromHotlist.this));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcinema);
		// Reset here because the static value may still hold a date chosen on an earlier visit.
		selectedIndex = 0;
		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
		currentButton = (Button) findViewById(R.id.btn_current);
		futureButton = (Button) findViewById(R.id.btn_future);
		futureButton.setText(ThemeConfig.quickTicketLabel);
		gridScroll = (HorizontalScrollView) findViewById(R.id.scrollImageView);

		timeGrid = (GridView) findViewById(R.id.gv_movieTime);
		gridParams = (LinearLayout.LayoutParams) timeGrid.getLayoutParams();

		movieTimeLayout = (LinearLayout) findViewById(R.id.ll_movieTime);
		// 无网络
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);

		movieNameText = (TextView) findViewById(R.id.tv_moviename);
		// The title is set only when a movie name is set; otherwise the layout text stays.
		if (SelectSeatActivity.movieName != null)
		{
			movieNameText.setText(SelectSeatActivity.movieName);
		}
		movieNameLayout = (RelativeLayout) findViewById(R.id.ll_movie_name);
		movieNameLayout.setOnClickListener(new HotlistMovieNameClickListener(this));

		cityMapButton = (Button) findViewById(R.id.buttoncitymap);
		networkImage.setOnClickListener(new HotlistRetryClickListener(this));

		expandableList = (ExpandableListView) findViewById(R.id.expandableListView);
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new HotlistGroupClickListener(this));

		currentButton.setOnClickListener(new HotlistCurrentClickListener(this));
		futureButton.setOnClickListener(new HotlistFutureClickListener(this));
		cityMapButton.setOnClickListener(new HotlistMapClickListener(this));
		// Runs last so every view the load touches is already assigned.
		resetAndLoad();
		log(logTag, "oncreat");

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// The back event is recorded before tracking ends.
		AppUtil.recordEvent(this,
				"LYEventMovieCinema",
				"LYEventCinemaMovieBack");
		AppUtil.endTracking();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onRestart()
	{
		// Reloads only if the mode flag changed while this screen was in the background.
		if (wasCardMode != AppUtil.isCardMode)
		{
			resetAndLoad();
		}
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onSuccess()
	{
		// Card result: the groups come from group 0, and cinemaList is filled from that same group
		// so selectDate has entries to check. size is 0 when cinemaGroups is empty.
		if (pendingMode == 0)
		{
			if (!resultOk)
			{
				showNetworkError(networkLayout, networkImage, networkText, networkTip);
			}
			else
			{
				networkLayout.setVisibility(View.GONE);
				showCinemaGroups();

				cinemaList.clear();
				int size = CinemaListTask.cinemaGroups.isEmpty() ? 0 : CinemaListTask.cinemaGroups.get(0).size();
				for (int i = 0; i < size; i++)
				{
					cinemaList.add(CinemaListTask.cinemaGroups.get(0).get(i));
				}
				log(logTag, "selectDateList:" + cinemaList.size());

			}
			// Reset so a later onSuccess with no new request rebuilds nothing.
			pendingMode = -1;
		}
		else if (pendingMode == 1)
		{
			if (!resultOk)
			{
				showNetworkError(networkLayout, networkImage, networkText, networkTip);
			}
			else
			{
				networkLayout.setVisibility(View.GONE);
				// The date grid is filled before the groups for selectedIndex are shown.
				populateTimeGrid();
				showCinemaGroups();
			}
			pendingMode = -1;
		}
		super.onSuccess();
	}

	@Override
	protected final void onFailure()
	{
		super.onFailure();
		// A failure hides the list, marks no request as pending and shows the error panel.
		expandableList.setVisibility(View.GONE);
		pendingMode = -1;
		showNetworkError(networkLayout, networkImage, networkText, networkTip);
	}
}
