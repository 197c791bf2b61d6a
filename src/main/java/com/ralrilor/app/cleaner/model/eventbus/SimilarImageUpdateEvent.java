package com.ralrilor.app.cleaner.model.eventbus;

/**
 * Posted each time the similar-photo search adds images to its list.
 */
public class SimilarImageUpdateEvent {
}
