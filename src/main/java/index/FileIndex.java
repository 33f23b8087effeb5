package index;

import java.util.List;

import app.transfer2.FilesPage;

/**
 * The storage overview offered to a browser on the PC share page: the storage volumes and the
 * file categories, in display order.
 */
public final class FileIndex {
    public final List<FilesPage.Volume> volumes;
    public final List<FilesPage.Category> categories;

    public FileIndex(List<FilesPage.Volume> volumes, List<FilesPage.Category> categories) {
        this.volumes = volumes;
        this.categories = categories;
    }
}
