/*
 * Accepts only directories that are visible, readable and writable; BookPathDialog uses it when
 * listing candidate storage roots.
 */
package com.lorritix.piano.dialog;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

    final BookPathDialog dialog;

    DirectoryFilter(BookPathDialog bookpathdialog)
    {
        dialog = bookpathdialog;
    }

    @Override
    public boolean accept(File f)
    {
        return f.isDirectory() && !f.isHidden() && f.canRead() && f.canWrite();
    }
}
