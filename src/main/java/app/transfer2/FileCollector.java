package app.transfer2;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Adds every file a directory walk reports (file, hidden flag) to a list, hidden ones included. */
public final class FileCollector implements Function2<File, Boolean, Unit> {
    private final List<File> files;

    public FileCollector(List<File> files) {
        this.files = files;
    }

    @Override
    public Unit invoke(File file, Boolean hidden) {
        files.add(file);
        return Unit.INSTANCE;
    }
}
