package com.ralrilor.app.cleaner.model.eventbus;

/**
 * The groups of similar images have changed.
 */
public class SimilarImageUpdateEvent {
}
