/*
 * Field-less event marking the end of the junk scan.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class JunkScanFinishEvent {
}
