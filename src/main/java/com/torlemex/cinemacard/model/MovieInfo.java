/*
 * Serializable holder for one film's text fields: name, duration, director, type, language,
 * external id and release date. Every field is a public String, so callers may read or write it
 * directly or through the accessors. director and releaseDate have setters but no getters.
 * ShowListRequest fills only the name and language and leaves the rest null.
 */
package com.torlemex.cinemacard.model;

import java.io.Serializable;

/***
 * 
 * 电影信息
 * 
 *
 */

public final class MovieInfo implements Serializable {
	public String movieName;	//影名
	public String duration;
	public String director;
	public String movieType;	//影片类型
	public String language;	//语言
	public String outId;	//影片外部id
	public String releaseDate;	//上映日期
	
	public MovieInfo(){
		
	}
	public final String getOutId(){
		return (outId);
	}
	public final void setOutId(String arg){
		outId = arg;
	}
	public final String getDuration(){
		return (duration);
	}
	public final void setDuration(String arg){
		duration = arg;
	}
	public final String getMovieType(){
		return (movieType);
	}
	public final void setMovieType(String arg){
		movieType = arg;
	}
	public final String getMovieName(){
		return movieName;
	}
	public final void setMovieName(String arg){
		movieName = arg;
	}
	public final String getLanguage(){
		return language;
	}
	public final void setDirector(String arg){
		director = arg;
	}
	public final void setLanguage(String arg){
		language = arg;
	}
	public final void setReleaseDate(String arg){
		releaseDate = arg;
	}
}
