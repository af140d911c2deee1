/*
 * Shows the cinemas of the current city in an expandable list grouped by area. loadCinemas sends
 * either the cinema-card request or the plain cinema request, and onSuccess posts the matching
 * step code to Tab2Handler. showCinemaGroups builds the groups from the parallel static arrays
 * CinemaListRequest.groupNames and CinemaListRequest.cinemas. The tab reloads on restart when
 * AppUtil.isCardMode has changed since the last pause or when tabReloadFlags[1] requests it.
 */
package com.torlemex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.cinemacard.adapter.GroupedListAdapter;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.CardDiscount;
import com.torlemex.net.request.CinemaListRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Cinema tab. cinemaListStep (0) and cardListStep (1) are the step codes posted to the handler for
 * the two kinds of cinema request.
 */
public class Tab2 extends NetworkActiviy {
	/**
	 * Step code of the request in flight; onSuccess sets it to -1 once it has posted the code.
	 */
	private int pendingStep;
	private int cinemaListStep = 0;
	private int cardListStep = 1;
	private LayoutInflater inflater;
	private RelativeLayout bodyLayout;
	private LinearLayout.LayoutParams bodyParams;
	private RelativeLayout movieNameLayout;
	private LinearLayout timeLayout;
	LinearLayout todayLayout;
	Button currentButton;
	Button futureButton;
	private Button cityMapButton;
	private LinearLayout topGroupLayout;
	
	LinearLayout networkLayout;
	ImageView networkImage;
	TextView networkText, networkTip;
	/**
	 * isCardMode as it was at create or at the last pause; onRestart compares it with the current
	 * value to detect a mode change.
	 */
	private boolean lastCinemaMode;
	String[] areaNames;
	private CinemaListRequest cinemaRequest;
	private com.torlemex.cinemacard.request.CinemaListRequest cinemaCardRequest;
	/**
	 * Holds one list of CardDiscount per entry of areaNames, in the same order.
	 */
	List cinemaGroups;
	ExpandableListView cinemaList;

	/** 按分组整理影院列表并展开全部分组 */
	static void showCinemaGroups(Tab2 tab) {
		tab.cinemaGroups = new ArrayList<>();
		// groupNames[i] is the group of cinemas.get(i). Distinct names are kept in first-seen
		// order; for example, ["A","B","A"] gives areaNames ["A","B"] and groups [[c0, c2], [c1]].
		Vector groupVector = new Vector();
		// With no group names nothing is built and the list stays hidden.
		if (CinemaListRequest.groupNames != null) {
			groupVector.addElement(CinemaListRequest.groupNames[0]);
			for (int index = 1; index < CinemaListRequest.groupNames.length; index++) {
				boolean isNew = true;
				// Scans every name kept so far; isNew stays true only when none of them equals the
				// candidate.
				for (int j = 0; j < groupVector.size(); j++) {
					if (((String) groupVector.elementAt(j)).equals(CinemaListRequest.groupNames[index])) {
						isNew = false;
					}
				}
				if (isNew) {
					groupVector.addElement(CinemaListRequest.groupNames[index]);
				}
			}
			tab.areaNames = new String[groupVector.size()];
			for (int index = 0; index < tab.areaNames.length; index++) {
				tab.areaNames[index] = String.valueOf(groupVector.elementAt(index));
			}
			for (String groupName : tab.areaNames) {
				ArrayList list = new ArrayList();
				for (int index = 0; index < CinemaListRequest.groupNames.length; index++) {
					if (groupName.equals(CinemaListRequest.groupNames[index])) {
						list.add((CardDiscount) CinemaListRequest.cinemas.get(index));
					}
				}
				tab.cinemaGroups.add(list);
			}
			tab.cinemaList.setVisibility(View.VISIBLE);
			GroupedListAdapter groupAdapter = new GroupedListAdapter(tab, tab.areaNames, tab.cinemaGroups);
			tab.cinemaList.setAdapter(groupAdapter);
			// A null indicator removes the default expand arrow from the group headers.
			tab.cinemaList.setGroupIndicator(null);
			tab.cinemaList.setOnChildClickListener(new Tab2ChildClickListener(tab));
			if (tab.cinemaGroups.size() > 0) {
				// Every group is expanded, so all cinemas are visible without tapping any header.
				for (int i = 0; i < tab.cinemaGroups.size(); i++) {
					tab.cinemaList.expandGroup(i);
				}
			}
		}
	}

	final void loadCinemas() {
		cinemaList.setVisibility(View.GONE);
		// isCardMode picks the cinema-card request (step 1) over the plain cinema list
		// (step 0). The list stays hidden until the handler shows it.
		if (AppUtil.isCardMode) {
			networkLayout.setVisibility(View.GONE);
			isRequesting = true;
			cinemaList.setVisibility(View.GONE);
			cinemaCardRequest = new com.torlemex.cinemacard.request.CinemaListRequest(true, AppUtil.currentArea.getCityId());
			sendRequest(cinemaCardRequest);
			pendingStep = cardListStep;
		} else {
			networkLayout.setVisibility(View.GONE);
			isRequesting = true;
			cinemaList.setVisibility(View.GONE);
			cinemaRequest = new CinemaListRequest(AppUtil.currentArea.getCityId(), "0");
			sendRequest(cinemaRequest);
			pendingStep = cinemaListStep;
		}
	}

	@Override
	public final void onSuccess() {
		// The step is posted after the superclass handling and then reset to -1, so a second call
		// before a new request posts -1 instead of repeating the step.
		super.onSuccess();
		Message message = new Message();
		message.what = pendingStep;
		handler.sendMessage(message);
		pendingStep = -1;
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		// Hides the list and shows the retry layout; pendingStep is left unchanged here.
		cinemaList.setVisibility(View.GONE);
		showNetworkError(networkLayout, networkImage, networkText, networkTip);
	}

	private Handler handler = new Tab2Handler(this);

	@Override
	public void onBackPressed() {
		handleBackPressed(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcinema);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		areaNames = null;
		cinemaList = (ExpandableListView) findViewById(R.id.expandableListView);
		topGroupLayout = (LinearLayout) findViewById(R.id.topGroup);
		cinemaList.setOnGroupClickListener(new Tab2GroupClickListener(this));
		lastCinemaMode = AppUtil.isCardMode;
		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
		currentButton = (Button) findViewById(R.id.btn_current);
		futureButton = (Button) findViewById(R.id.btn_future);
		futureButton.setText(ThemeConfig.quickTicketLabel);
		networkLayout = (LinearLayout) findViewById(R.id.network_lay);
		networkImage = (ImageView) findViewById(R.id.img_network);
		networkText = (TextView) findViewById(R.id.network);
		networkTip = (TextView) findViewById(R.id.network_tip);
		timeLayout = (LinearLayout) findViewById(R.id.ll_movieTime);
		movieNameLayout = (RelativeLayout) findViewById(R.id.ll_movie_name);
		// Hiding the movie time and movie name rows and zeroing the body margins leaves only the
		// cinema list area.
		timeLayout.setVisibility(View.GONE);
		movieNameLayout.setVisibility(View.GONE);
		bodyLayout = (RelativeLayout) findViewById(R.id.bodylist);
		bodyParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
		bodyParams.setMargins(0, 0, 0, 0);
		networkImage.setOnClickListener(new Tab2NetworkErrorRetryListener(this));
		cityMapButton = (Button) findViewById(R.id.buttoncitymap);
		currentButton.setOnClickListener(new Tab2CurrentModeListener(this));
		futureButton.setOnClickListener(new Tab2FutureModeListener(this));
		cityMapButton.setOnClickListener(new Tab2CityMapListener(this));
		loadCinemas();
		// Loading here clears any pending reload request, so onRestart does not load again because
		// of a flag that was set earlier.
		AppUtil.tabReloadFlags[1] = 0;
		// The group header layout is inflated into topGroupLayout, which is then hidden.
		inflater.inflate(R.layout.expandable_listview_group, topGroupLayout, true);
		topGroupLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared static cinema list once the activity is gone.
		CinemaListRequest.cinemas.clear();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recorded so onRestart reloads when the mode changed while another activity was in front.
		lastCinemaMode = AppUtil.isCardMode;
	}

	@Override
	protected void onRestart() {
		// tabReloadFlags[1] == 1 is this tab's reload request. It is reset to 0 after loading, as in
		// onCreate.
		if (lastCinemaMode != AppUtil.isCardMode || AppUtil.tabReloadFlags[1] == 1) {
			loadCinemas();
			AppUtil.tabReloadFlags[1] = 0;
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Button highlight follows isCardMode, which is read again on every resume.
		if (AppUtil.isCardMode) {
			todayLayout.setBackgroundResource(R.drawable.btn_1001);
			currentButton.setTextColor(Color.BLACK);
			futureButton.setTextColor(Color.GRAY);
		} else {
			todayLayout.setBackgroundResource(R.drawable.btn_1002);
			currentButton.setTextColor(Color.GRAY);
			futureButton.setTextColor(Color.BLACK);
		}
		AppUtil.listPosition = 1;
		AppUtil.isMovieCinemaMap = false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Consumes every trackball event so that none reach the views.
		return true;
	}
}
