package com.ralrilor.app.cleaner.model.eventbus;

/**
 * Posted each time the blur search finds one more blurry photo.
 */
public class ScanBlurEvent {
}
