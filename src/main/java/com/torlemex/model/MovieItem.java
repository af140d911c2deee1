package com.torlemex.model;

import java.io.Serializable;

/**
 * One trailer of the movie detail reply (MovieDetailRequest).
 */
public final class MovieItem implements Serializable {

	private String imageUrl;
	private String name;
	private String movieId;
	private String trailerUrl = "";
	private String playLength;

	/** "trailerImg" */
	public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	/** "trailerName" */
	public final void setName(String name) { this.name = name; }
	/** "movieId" */
	public final void setMovieId(String movieId) { this.movieId = movieId; }
	/** "trailerUrl" */
	public final void setTrailerUrl(String trailerUrl) { this.trailerUrl = trailerUrl; }
	/** "playLength" */
	public final void setPlayLength(String playLength) { this.playLength = playLength; }

	public final String getName() { return name; }
	public final String getTrailerUrl() { return trailerUrl; }
}
