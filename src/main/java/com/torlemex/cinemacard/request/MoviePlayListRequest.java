/*
 * Loads a cinema's schedule, nested as days, then movies, then shows, and spreads it across three
 * static lists owned by other request classes. For each day it adds a label pair to
 * CinemaConfigRequest.dates and that day's movie list to MovieListRequest.showList, so the two
 * lists share a day index. Every show of every movie and day goes into the single flat
 * ShowListRequest.sessions list, tagged with its date, movie name and ids. The constructor clears
 * all three lists when the request is built.
 */
package com.torlemex.cinemacard.request;

import com.torlemex.cinemacard.model.MovieInfo;
import com.torlemex.cinemacard.model.NameValuePair;
import com.torlemex.cinemacard.model.ShowSession;
import com.torlemex.info.NetworkRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoviePlayListRequest extends NetworkRequest {
    ArrayList playList;
    /**
     * Replaced with a new list for each day and added to showList after that day's movies are
     * parsed.
     */
    ArrayList movies;

    // 生成url
    public MoviePlayListRequest(String cinemaCode ) {
        this.logTag = "C3_4_22_MoviePlayList";
        // All three shared lists are emptied here, so building the request discards the previous
        // schedule even before any reply arrives.
        CinemaConfigRequest.dates.clear();
        MovieListRequest.showList.clear();
        ShowListRequest.sessions.clear();
        HashMap parameters = new HashMap();
        parameters.put("cinema", cinemaCode);
        parameters.put("source", sourceCode);
        parameters.put("pver", protocolVersion);
        parameters.put("group", groupId);
        this.requestUrl = buildUrl(parameters, cineApiHost + "/movie/movie-play-list");
    }

    // 解析数据
    @Override
    public boolean parseResponse(String response) {
        boolean result = true;
        try {
            log("json->" + response);
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("0")) {
                this.errorMessage = jsonObject.getString("msg");
                result = false;
            } else if (status.equalsIgnoreCase("1") && jsonObject.getString("data").equals("[]")) {
                this.errorMessage = "抱歉，暂时没有影片信息!";
                result = false;
            } else if (status.equalsIgnoreCase("1") && jsonObject.getString("data").equals("")) {
                this.errorMessage = "抱歉，暂时没有影片信息!";
                result = false;
            } else {
                // A status other than "0" or "1" skips parsing and returns true with the lists
                // still empty.
                if (status.equalsIgnoreCase("1") && jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dayObject = jsonArray.getJSONObject(i);
                        NameValuePair dateValuePair = new NameValuePair();
                        // Type "1" and type "2" get fixed labels; any other type gets the weekday
                        // name from AppUtil.getWeekdayName. In every case, the pair's name is the
                        // formatted month-day.
                        if (dayObject.getString("type").equals("1")) {
                            dateValuePair.setValue("今天");
                        } else if (dayObject.getString("type").equals("2")) {
                            dateValuePair.setValue("明天");
                        } else {
                            dateValuePair.setValue(AppUtil.getWeekdayName(dayObject
                                    .getString("date")));
                        }
                        dateValuePair.setName(AppUtil.formatMonthDay(dayObject
                                .getString("date")));
                        // The same formatted date is stored on every session of this day, so
                        // sessions match the dates entry by its name.
                        String date = AppUtil.formatMonthDay(dayObject.getString("date"));
                        CinemaConfigRequest.dates.add(dateValuePair);
                        this.movies = new ArrayList();
                        JSONArray movieArray = dayObject.getJSONArray("movies");
                        for (int j = 0; j < movieArray.length(); j++) {
                            JSONObject movieObject = movieArray.getJSONObject(j);
                            MovieInfo movie = new MovieInfo();
                            movie.setMovieType(movieObject.getString("id"));
                            String movieId = movieObject.getString("id");
                            String movieOutId = movieObject.getString("outId");
                            movie.setOutId(movieObject.getString("outId"));
                            movie.setMovieName(movieObject.getString("cnName"));
                            String movieName = movieObject.getString("cnName");

                            log("movieId:" + movieId);
                            log("movieOutId:" + movieOutId);
                            log("movieName:" + movieName);
                            movie.setDuration(movieObject.getString("runtime"));
                            movie.setReleaseDate(movieObject.getString("onlineTime"));
                            movie.setLanguage(movieObject.getString("language"));
                            this.movies.add(movie);

                            JSONArray playArray = movieObject.getJSONArray("plays");
                            this.playList = new ArrayList();
                            for (int k = 0; k < playArray.length(); k++) {
                                JSONObject playObject = playArray.getJSONObject(k);
                                ShowSession session = new ShowSession();

                                session.setId(playObject.getString("id"));
                                session.setHallId(playObject.getString("hallId"));
                                session.setHallName(playObject.getString("hallName"));
                                session.setShowDate(date);
                                session.setMovieName(movieName);
                                // Sessions carry the movie's id in the cinema-name field and its
                                // outId in the movie-id field. Code that matches sessions to
                                // movies must read them that way.
                                session.setCinemaName(movieId);
                                session.setMovieId(movieOutId);
                                // Keeps the characters from index 11 up to the last three. For a
                                // 19-character value laid out as a ten-character date, a space and
                                // HH:mm:ss, this gives HH:mm.
                                String showTime = playObject.getString("start").substring(11,
                                        playObject.getString("start").length() - 3);
                                session.setStartDateTime(playObject.getString("start"));
                                session.setShowTime(showTime);
                                session.setEndTime(playObject.getString("end"));
                                // An empty price string gives 0; any other value must be numeric
                                // for getLong.
                                if (playObject.getString("price") != null
                                        && playObject.getString("price").length() > 0) {
                                    session.setPrice(Long.valueOf(playObject.getLong("price")));
                                } else {
                                    session.setPrice(Long.valueOf(0));
                                }
                                // preferPrice has no empty-string fallback. If it is not numeric,
                                // the whole parse returns false, and the lists keep the days,
                                // movies and sessions added so far.
                                session.setPreferPrice(Long.valueOf(playObject.getLong("preferPrice")));
                                session.setPriceType(playObject.getString("priceType"));
                                log("C3_4_22_MoviePlayList setLowestPrice:" + playObject.getString("lowestPrice"));
                                // Handled like price: an empty string gives 0.
                                if (playObject.getString("lowestPrice") != null
                                        && playObject.getString("lowestPrice").length() > 0) {

                                    session.setLowestPrice(Long.valueOf(playObject.getLong("lowestPrice")));
                                } else {
                                    session.setLowestPrice(Long.valueOf(0));
                                }
                                session.setTotalSeat(playObject.getString("totalSeat"));
                                session.setCanSeat(playObject.getString("canseat"));
                                session.setCanBook(playObject.getString("canbook"));
                                session.setUpdateTime(playObject.getString("updatetime"));
                                session.setLanguage(playObject.getString("language"));
                                session.setSubtitle(playObject.getString("subtitle"));

                                ShowListRequest.sessions.add(session);

                            }
                        }

                        // Added only after all of the day's movies are parsed, so showList index i
                        // stays aligned with dates index i.
                        MovieListRequest.showList.add(this.movies);
                    }
                }
                // Returns true after a full parse, including when days or movies contain no shows.
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
