/*
 * City picker. onCreate reads the first-start flag, starts a CityListLoader request and fills the
 * expandable list at once from the fixed hotCities names. onSuccess rebuilds groupTitles and
 * groupItems from CityListLoader.cities: a "热门" group of the hot cities that were loaded, then one
 * group per pinyin initial. The same titles go to the letter bar, so a letter index is a group
 * index. Tapping a city runs selectCity, which stores the choice in AppUtil.currentArea and
 * MainActivity.preferences and finishes. Pressing back on first start chooses a city
 * automatically.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.CinemasInTheCity;
import com.torlemex.config.Logger;
import com.torlemex.config.ParseUtils;
import com.torlemex.expandable.CityExpandableAdapter;
import com.torlemex.expandable.CustomExpandableListView;
import com.torlemex.expandable.CustomLetterView;
import com.torlemex.expandable.LetterListener;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.MapArea;
import com.torlemex.net.request.CityListLoader;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SelectCity extends NetworkActiviy implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener, LetterListener {
    private CityListLoader cityLoader;
    private RelativeLayout gpsCityLayout;
    private TextView gpsCityText;
    /**
     * cityNames and cityInitials are parallel arrays filled in onSuccess, one slot per loaded city
     * in load order.
     */
    private String[] cityNames;
    private String[] cityInitials;
    private CustomExpandableListView cityList;
    private CityExpandableAdapter cityExpandAdapter;
    private CustomLetterView letterView;
    /**
     * groupTitles and groupItems are parallel: entry n of groupItems is the list of names shown
     * under title n, and both lists must grow and shrink together.
     */
    private ArrayList groupTitles = new ArrayList();
    private ArrayList groupItems = new ArrayList();
    private RelativeLayout allCityLayout;
    /**
     * Read once in onCreate. When true, onBackPressed picks a city before leaving, and the GPS
     * city row is hidden.
     */
    private boolean isFirstStart;
    /**
     * Fixed names; only those that also appear in the loaded city list reach hotCityList, and they
     * keep this order.
     */
    private String[] hotCities = {"北京市", "上海市", "广州市", "深圳市", "成都市", "重庆市",
            "武汉市", "杭州市", "南京市", "天津市", "西安市",
    };
    private ArrayList hotCityList = new ArrayList();

    /**
     * Looks a city up by the value its getCityName() returns and gives its getPinyin() in upper
     * case, which serves as the grouping initial. Returns "" for an empty argument, an empty city
     * list or no match; the first match wins.
     */
    static String getCityPinyin(String cityName) {
        int size = CityListLoader.cities.size();
        if (!ParseUtils.isNotEmpty(cityName) || size <= 0) {
            return "";
        }
        for (int i = 0; i < size; i++) {
            MapArea city = (MapArea) CityListLoader.cities
                    .get(i);
            if (cityName.equals(city.getCityName())) {
                return city.getPinyin().toUpperCase();
            }
        }
        return "";
    }

    /**
     * Turns the "热门" title into "re men" so the grouping loops compare against its first letter
     * "r". Null or empty becomes "", and any other title comes back unchanged. Initials are upper
     * case, so "R" never equals "r", and the first city after the hot group always opens a new
     * group.
     */
    private static String mapHotCityName(String group) {
        if (ParseUtils.isNotEmpty(group)) {
            if (group.equals("热门")) {
                group = "re men";
            }
        } else {
            group = "";
        }
        return group;
    }

    /**
     * Clears the first-start flag, then switches city only when the chosen name does not contain
     * the current one. Matching uses contains, so the first loaded city whose getCityName()
     * appears inside the name wins. The activity finishes even when nothing matched.
     */
    private void selectCity(final String selectCityName) {
        MainActivity.preferences.putBoolean("SHARE_FIRST_START2.4.8",
                false);
        Logger.logTagged("select city", "selectCityName:" + selectCityName);
        // The choice counts as a new city when the current name is unset, or is not contained in
        // the chosen name. For example, a current "北京市" and a chosen "北京市" take the same-city
        // branch below.
        if (AppUtil.currentArea.getCityName() == null
                || AppUtil.currentArea.getCityName().length() == 0
                || !selectCityName.contains(AppUtil.currentArea
                .getCityName())) {
            for (int i = 0; i < CityListLoader.cities.size(); i++) {
                MapArea city = (MapArea) CityListLoader.cities
                        .get(i);
                if (selectCityName.contains(city.getCityName())) {
                    // The tabs are marked for reload before currentArea is replaced by the new city.
                    AppUtil.markTabsForReload();
                    AppUtil.currentArea = city;
                    MainActivity.preferences.putString("SHARE_CITY_ID",
                            city.getCityId());
                    MainActivity.preferences.putString("SHARE_CITY_NAME",
                            city.getCityName());
                    // Longitude and latitude are stored as strings made by concatenation with "".
                    MainActivity.preferences.putString(
                            "SHARE_LONGITUDE",
                            "" + city.getLng());
                    MainActivity.preferences.putString("SHARE_LATITUDE",
                            "" + city.getLat());
                    log("tab1", "share.getString(ConstMethod.SHARE_CITY_ID:"
                            + MainActivity.preferences
                            .getString("SHARE_CITY_ID", ""));
                    // Set true on a switch; the same-city branch clears it again.
                    CinemasInTheCity.cityChanged = true;
                    break;
                }
            }
        } else {
            log("SelectCity lastCity", "选的相同的城市");
            MainActivity.preferences.putString("SHARE_CITY_ID",
                    AppUtil.currentArea.getCityId());
            MainActivity.preferences.putString("SHARE_CITY_NAME",
                    AppUtil.currentArea.getCityName());
            if (CinemasInTheCity.cityChanged) {
                CinemasInTheCity.cityChanged = false;
            }
        }
        finish();
    }

    /**
     * Fallback used when no loaded city can be chosen. currentArea and the stored preferences get
     * the same values, with the coordinates kept as strings.
     */
    private static void selectDefaultCity() {
        AppUtil.currentArea.setCityId("499");
        AppUtil.currentArea.setCityName("北京市");
        AppUtil.currentArea.setLat("39.9078");
        AppUtil.currentArea.setLng("116.4017");
        MainActivity.preferences.putString("SHARE_CITY_ID", "499");
        MainActivity.preferences.putString("SHARE_CITY_NAME", "北京市");
        MainActivity.preferences.putString("SHARE_LONGITUDE", "116.4017");
        MainActivity.preferences.putString("SHARE_LATITUDE", "39.9078");
        CinemasInTheCity.cityChanged = true;
    }

    @Override
    public final void onLetterChanged(int index) {
        this.cityList.setSelectedGroup(index);
    }

    @Override
    protected final void onSuccess() {
        int i;
        // The list is built only when cities were loaded; otherwise the whole-city area is hidden.
        if (CityListLoader.cities.size() != 0) {
            this.allCityLayout.setVisibility(View.VISIBLE);
            int size = CityListLoader.cities.size();
            this.cityInitials = new String[size];
            this.cityNames = new String[size];
            for (i = 0; i < size; i++) {
                MapArea city = (MapArea) CityListLoader.cities.get(i);
                this.cityNames[i] = city.getCityName();
                this.cityInitials[i] = city.getPinyin().toUpperCase();
            }
            // The outer loop runs over hotCities, so hotCityList follows that order. A hot name is
            // added once for every loaded city with exactly that name.
            for (i = 0; i < this.hotCities.length; i++) {
                for (int j = 0; j < size; j++) {
                    MapArea city = (MapArea) CityListLoader.cities.get(j);
                    if (city.getCityName().equals(this.hotCities[i])) {
                        this.hotCityList.add(city.getCityName());
                    }
                }
            }
            // The provisional groups built in onCreate are dropped here and rebuilt from the
            // loaded cities.
            this.groupTitles.clear();
            this.groupItems.clear();
            ArrayList nameList = new ArrayList();
            for (i = 0; i < this.cityNames.length; i++) {
                nameList.add(this.cityNames[i]);
            }
            // A new group starts below whenever the initial changes, so this order has to keep
            // names with equal initials next to each other.
            Collections.sort(nameList, new CityNameComparator(this));
            this.groupTitles.add("热门");
            this.groupItems.add(this.hotCityList);
            // Group the sorted names by the first letter of their pinyin
            ArrayList subItems = new ArrayList();
            int citySize = nameList.size();
            // Worked example with sorted initials A, A, B. At i=0, "A" differs from "r", so title
            // A opens without a push, because the hot list already sits at index 0. At i=2, "B"
            // differs from "A", so [a1, a2] is pushed and a new list starts. The last index pushes
            // [b1]. The result is titles 热门, A, B with matching item lists.
            for (i = 0; i < citySize; i++) {
                String initial = getCityPinyin((String) nameList.get(i));
                String nameGroup = mapHotCityName((String) this.groupTitles.get(this.groupTitles.size() - 1));
                System.out.println("nameGroup:" + nameGroup);
                String initialLetter = "";
                String groupLetter = "";
                if (initial != null && !initial.equals("")) {
                    initialLetter = initial.substring(0, 1);
                }
                if (nameGroup != null && !nameGroup.equals("")) {
                    groupLetter = nameGroup.substring(0, 1);
                }
                if (!initialLetter.equals(groupLetter)) {
                    this.groupTitles.add(initialLetter.toUpperCase());
                    if (i != 0) {
                        this.groupItems.add(subItems);
                        subItems = new ArrayList();
                    }
                }
                subItems.add((String) nameList.get(i));
                // The last name flushes the open list, since no later change of initial will do
                // it.
                if (i == nameList.size() - 1) {
                    this.groupItems.add(subItems);
                }
            }
            // When no hot city was loaded, group 0 is removed from both lists together, keeping
            // them aligned and hiding an empty hot group.
            if (this.hotCityList.size() == 0) {
                this.groupTitles.remove(0);
                this.groupItems.remove(0);
            }
            this.cityExpandAdapter = new CityExpandableAdapter(this, this.cityList, this.groupTitles, this.groupItems);
            this.cityList.setAdapter(cityExpandAdapter);
            int groupCounts = this.groupTitles.size();
            // Every group starts expanded; onGroupCollapse re-expands any that close.
            for (i = 0; i < groupCounts; i++) {
                this.cityList.expandGroup(i);
            }
            // The letter bar is sized from the screen metrics. Its entries are the group titles,
            // so onLetterChanged can pass its index straight to setSelectedGroup.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.letterView.setLetters(this.groupTitles, displayMetrics);
            this.letterView.invalidate();
        } else {
            this.allCityLayout.setVisibility(View.GONE);
        }
        super.onSuccess();
    }

    @Override
    protected final void onFailure() {
        // On failure the city area is hidden and the shared error text is shown.
        this.allCityLayout.setVisibility(View.GONE);
        showMessage(NetworkRequest.errorMessage);
        super.onFailure();
    }

    @Override
    public void onBackPressed() {
        // On first start a city is chosen before leaving. The first loaded hot city is used if
        // there is one, then the first sorted name, then the default when no names were loaded.
        // The flag is stored as false whichever path ran.
        if (this.isFirstStart) {
            if (this.cityNames != null && this.cityNames.length > 0) {
                ArrayList nameList = new ArrayList();
                for (int i = 0; i < this.cityNames.length; i++) {
                    nameList.add(this.cityNames[i]);
                }
                Collections.sort(nameList, new CityNameComparator(this));
                if (nameList.size() == 0) {
                    selectDefaultCity();
                } else if (this.hotCityList.size() == 0) {
                    selectCity((String) nameList.get(0));
                } else {
                    selectCity((String) this.hotCityList.get(0));
                }
            } else {
                selectDefaultCity();
            }
            MainActivity.preferences.putBoolean("SHARE_FIRST_START2.4.8",
                    false);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter's children are city name strings, so the tapped child is passed straight to
        // selectCity.
        selectCity((String) this.cityExpandAdapter.getChild(groupPosition, childPosition));
        Log.i("city", (String) this.cityExpandAdapter.getChild(groupPosition, childPosition));
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city_abc);
        this.gpsCityLayout = (RelativeLayout) findViewById(R.id.rl_gps_city);
        this.allCityLayout = (RelativeLayout) findViewById(R.id.all_city);
        // A missing flag counts as a first start.
        this.isFirstStart = MainActivity.preferences.getBoolean("SHARE_FIRST_START2.4.8",
                true);
        if (this.isFirstStart) {
            this.gpsCityLayout.setVisibility(View.GONE);
        }
        this.gpsCityText = (TextView) findViewById(R.id.text_nowCityGPS);
        this.cityList = (CustomExpandableListView) findViewById(R.id.expandable);
        // The group row layout is inflated without attaching it, and is handed to cityList as its
        // header view.
        View groupHeader = getLayoutInflater().inflate(R.layout.expandablelist_group_item, this.cityList, false);
        this.cityList.setHeaderView(groupHeader);
        this.letterView = (CustomLetterView) findViewById(R.id.letter_view);
        // A null current city name is shown as empty text.
        if (AppUtil.currentArea.getCityName() == null) {
            this.gpsCityText.setText("");
        } else {
            this.gpsCityText.setText(AppUtil.currentArea.getCityName());
        }
        isRequesting = true;
        this.cityLoader = new CityListLoader();
        sendRequest(this.cityLoader);
        // Until the request succeeds, the list shows hotCities: "热门" with an empty item list, then
        // the hot names grouped by initial as in onSuccess. Initials come from
        // CityListLoader.cities. While that list is empty, every lookup gives "", so all hot names
        // fall into one group with an empty title.
        ArrayList hotList = new ArrayList();
        for (i = 0; i < this.hotCities.length; i++) {
            hotList.add(this.hotCities[i]);
        }
        this.groupTitles.add("热门");
        this.groupItems.add(new ArrayList());
        ArrayList subItems = new ArrayList();
        int citySize = hotList.size();
        for (i = 0; i < citySize; i++) {
            String initial = getCityPinyin((String) hotList.get(i));
            String nameGroup = mapHotCityName((String) this.groupTitles.get(this.groupTitles.size() - 1));
            String initialLetter = "";
            String groupLetter = "";
            if (initial != null && !initial.equals("")) {
                initialLetter = initial.substring(0, 1);
            }
            if (nameGroup != null && !nameGroup.equals("")) {
                groupLetter = nameGroup.substring(0, 1);
            }
            if (!initialLetter.equals(groupLetter)) {
                this.groupTitles.add(initialLetter.toUpperCase());
                if (i != 0) {
                    this.groupItems.add(subItems);
                    subItems = new ArrayList();
                }
            }
            subItems.add((String) hotList.get(i));
            if (i == hotList.size() - 1) {
                this.groupItems.add(subItems);
            }
        }
        // The adapter is built over the same groupTitles and groupItems lists that onSuccess later
        // clears and refills.
        this.cityExpandAdapter = new CityExpandableAdapter(this, this.cityList, this.groupTitles, this.groupItems);
        this.cityList.setAdapter(cityExpandAdapter);
        int groupCounts = this.groupTitles.size();
        for (i = 0; i < groupCounts; i++) {
            this.cityList.expandGroup(i);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.letterView.setLetters(this.groupTitles, displayMetrics);
        this.letterView.invalidate();
        this.letterView.setOnLetterChangedListener(this);
        this.cityList.setOnChildClickListener(this);
        this.cityList.setOnGroupCollapseListener(this);
        this.cityList.setOnGroupClickListener(new GroupClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Groups are kept expanded at all times
    @Override
    public void onGroupCollapse(int groupPosition) {
        if (!this.cityList.isGroupExpanded(groupPosition)) {
            this.cityList.expandGroup(groupPosition);
        }
    }

}
