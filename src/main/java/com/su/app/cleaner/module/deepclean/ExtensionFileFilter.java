/*
 * A FileFilter that accepts null, directories and anything else that is not a regular file. A
 * regular file passes only when its extension is in the list. The extension is the text after the
 * last dot, or after the last '?' when there is no dot, and the match is case-sensitive.
 */
package com.su.app.cleaner.module.deepclean;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class ExtensionFileFilter implements FileFilter {

    private List<String> extensions;

    public ExtensionFileFilter(List extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file != null) {
            if (file.isFile()) {
                String fileName = file.getName();
                String endName = "";
                // For example, "a.tar.gz" gives "gz", and "img.JPG" gives "JPG", which matches
                // only a list entry of exactly "JPG". A name with neither '.' nor '?' keeps
                // endName empty.
                if (fileName.indexOf(".") > -1) {
                    endName = fileName.substring(fileName.lastIndexOf(".") + 1);
                } else if (fileName.indexOf("?") > -1) {
                    endName = fileName.substring(fileName.lastIndexOf("?") + 1);
                }
                if (extensions.contains(endName)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public List<String> getExtensions() {
        return extensions;
    }

    /**
     * Joins the extensions with a trailing separator; for example, ["jpg","png"] becomes
     * "jpg|png|".
     */
    private String joinExtensions() {
        StringBuilder sb = new StringBuilder();
        for (String extension : extensions) {
            sb.append(extension + "|");
        }
        return sb.toString();
    }

}
