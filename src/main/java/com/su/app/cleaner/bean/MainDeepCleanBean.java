/*
 * A serializable entry of public String fields only; even index and isOpen are kept as text.
 */
package com.su.app.cleaner.bean;

import java.io.Serializable;

public class MainDeepCleanBean implements Serializable {
    public String drawable_id;
    public String drawable_scanning_id;
    public String drawable_scanned_id;
    public String name;
    public String packageName;
    public String index;
    public String type;

    public String isOpen;

}
