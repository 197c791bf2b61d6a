/*
 * Declares an empty public class with no fields or methods.
 */
package com.su.app.cleaner.module.cleanpic;

public class PicModuleMarker {
}
