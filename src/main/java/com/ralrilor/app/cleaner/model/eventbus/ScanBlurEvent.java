package com.ralrilor.app.cleaner.model.eventbus;

/**
 * The blur scan has finished.
 */
public class ScanBlurEvent {
}
