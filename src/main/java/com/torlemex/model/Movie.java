package com.torlemex.model;

import java.io.Serializable;

/**
 * One movie of the hot list, the trailer list or the movie detail reply. The requests fill it
 * through the setters; the screens read it through the getters.
 */
public final class Movie implements Serializable {

	private String description;
	private String director;
	private String cast;
	private String genre;
	private String nation;
	private String length;
	private String id;
	private String name;
	private String imageUrl;
	private String trailerUrl;
	private String playLength;
	private String releaseDate;
	private String summary;

	/** "synopsis" */
	public final void setDescription(String description) { this.description = description; }
	/** "director" */
	public final void setDirector(String director) { this.director = director; }
	/** "cast" */
	public final void setCast(String cast) { this.cast = cast; }
	/** "genre" */
	public final void setGenre(String genre) { this.genre = genre; }
	/** "nation" */
	public final void setNation(String nation) { this.nation = nation; }
	/** "runtime", in minutes */
	public final void setLength(String length) { this.length = length; }
	/** "id" / "movieId" */
	public final void setId(String id) { this.id = id; }
	/** "cnName" / "trailerName" / "name" */
	public final void setName(String name) { this.name = name; }
	/** "url" / "trailerImg": the poster */
	public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	/** "trailerUrl" */
	public final void setTrailerUrl(String trailerUrl) { this.trailerUrl = trailerUrl; }
	/** "playLength" */
	public final void setPlayLength(String playLength) { this.playLength = playLength; }
	/** "onlineTime" */
	public final void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
	/** "abstract": the short blurb, may stay null */
	public final void setSummary(String summary) { this.summary = summary; }

	public final String getDescription() { return description; }
	public final String getDirector() { return director; }
	public final String getCast() { return cast; }
	public final String getGenre() { return genre; }
	public final String getNation() { return nation; }
	public final String getLength() { return length; }
	/** The movie id, sent on as SelectSeatActivity.movieId. */
	public final String getId() { return id; }
	public final String getName() { return name; }
	public final String getImageUrl() { return imageUrl; }
	public final String getTrailerUrl() { return trailerUrl; }
	public final String getPlayLength() { return playLength; }
	public final String getReleaseDate() { return releaseDate; }
	public final String getSummary() { return summary; }
}
