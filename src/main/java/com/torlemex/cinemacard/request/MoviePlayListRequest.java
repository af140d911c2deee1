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
    ArrayList movies;

    // 生成url
    public MoviePlayListRequest(String cinemaCode ) {
        this.logTag = "C3_4_22_MoviePlayList";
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
            String s = jsonObject.getString("status");
            if (s.equalsIgnoreCase("0")) {
                this.errorMessage = jsonObject.getString("msg");
                result = false;
            } else if (s.equalsIgnoreCase("1") && jsonObject.getString("data").equals("[]")) {
                this.errorMessage = "抱歉，暂时没有影片信息!";
                result = false;
            } else if (s.equalsIgnoreCase("1") && jsonObject.getString("data").equals("")) {
                this.errorMessage = "抱歉，暂时没有影片信息!";
                result = false;
            } else {
                if (s.equalsIgnoreCase("1") && jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        NameValuePair dateValuePair = new NameValuePair();
                        if (jsonObject2.getString("type").equals("1")) {
                            dateValuePair.setValue("今天");
                        } else if (jsonObject2.getString("type").equals("2")) {
                            dateValuePair.setValue("明天");
                        } else {
                            dateValuePair.setValue(AppUtil.getWeekdayName(jsonObject2
                                    .getString("date")));
                        }
                        dateValuePair.setName(AppUtil.formatMonthDay(jsonObject2
                                .getString("date")));
                        String date = AppUtil.formatMonthDay(jsonObject2.getString("date"));
                        CinemaConfigRequest.dates.add(dateValuePair);
                        this.movies = new ArrayList();
                        JSONArray jsonArray2 = jsonObject2.getJSONArray("movies");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                            MovieInfo movie = new MovieInfo();
                            movie.setMovieType(jsonObject3.getString("id"));
                            String movieId = jsonObject3.getString("id");
                            String movieOutId = jsonObject3.getString("outId");
                            movie.setSubtitle(jsonObject3.getString("outId"));
                            movie.setMovieName(jsonObject3.getString("cnName"));
                            String movieName = jsonObject3.getString("cnName");

                            log("movieId:" + movieId);
                            log("movieOutId:" + movieOutId);
                            log("movieName:" + movieName);
                            movie.setDuration(jsonObject3.getString("runtime"));
                            movie.setReleaseDate(jsonObject3.getString("onlineTime"));
                            movie.setLanguage(jsonObject3.getString("language"));
                            this.movies.add(movie);

                            JSONArray jsonArray3 = jsonObject3.getJSONArray("plays");
                            this.playList = new ArrayList();
                            for (int k = 0; k < jsonArray3.length(); k++) {
                                JSONObject jsonObject4 = jsonArray3.getJSONObject(k);
                                ShowSession session = new ShowSession();

                                session.setId(jsonObject4.getString("id"));
                                session.setHallId(jsonObject4.getString("hallId"));
                                session.setHallName(jsonObject4.getString("hallName"));
                                session.setTicketInfo(date);
                                session.setMovieName(movieName);
                                session.setCinemaName(movieId);
                                session.setMovieId(movieOutId);
                                String time1 = jsonObject4.getString("start").substring(11,
                                        jsonObject4.getString("start").length() - 3);
                                session.setStartDateTime(jsonObject4.getString("start"));
                                session.setShowTime(time1);
                                session.setEndTime(jsonObject4.getString("end"));
                                if (jsonObject4.getString("price") != null
                                        && jsonObject4.getString("price").length() > 0) {
                                    session.setPrice(Long.valueOf(jsonObject4.getLong("price")));
                                } else {
                                    session.setPrice(Long.valueOf(0));
                                }
                                session.setRemainSeat(Long.valueOf(jsonObject4.getLong("preferPrice")));
                                session.setPriceType(jsonObject4.getString("priceType"));
                                log("C3_4_22_MoviePlayList setLowestPrice:" + jsonObject4.getString("lowestPrice"));
                                if (jsonObject4.getString("lowestPrice") != null
                                        && jsonObject4.getString("lowestPrice").length() > 0) {

                                    session.setSortOrder(Long.valueOf(jsonObject4.getLong("lowestPrice")));
                                } else {
                                    session.setSortOrder(Long.valueOf(0));
                                }
                                session.setTotalSeat(jsonObject4.getString("totalSeat"));
                                session.setCanSeat(jsonObject4.getString("canseat"));
                                session.setCanBook(jsonObject4.getString("canbook"));
                                session.setUpdateTime(jsonObject4.getString("updatetime"));
                                session.setDirector(jsonObject4.getString("language"));
                                session.setSeatDesc(jsonObject4.getString("subtitle"));

                                ShowListRequest.sessions.add(session);

                            }
                        }

                        MovieListRequest.showList.add(this.movies);
                    }
                }
                result = true;
            }
        } catch (JSONException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
