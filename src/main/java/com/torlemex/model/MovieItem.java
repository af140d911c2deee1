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
	public final void a(String imageUrl) { this.imageUrl = imageUrl; }
	/** "trailerName" */
	public final void b(String name) { this.name = name; }
	/** "movieId" */
	public final void c(String movieId) { this.movieId = movieId; }
	/** "trailerUrl" */
	public final void d(String trailerUrl) { this.trailerUrl = trailerUrl; }
	/** "playLength" */
	public final void e(String playLength) { this.playLength = playLength; }

	public final String getName() { return name; }
	public final String getTrailerUrl() { return trailerUrl; }
}
