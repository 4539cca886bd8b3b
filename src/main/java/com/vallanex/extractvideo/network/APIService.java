package com.vallanex.extractvideo.network;

/**
 * Retrofit service of the project's server. No endpoint is called through it yet.
 */
public interface APIService {
}
