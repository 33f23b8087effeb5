package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

/**
 * 对文件分类
 */
public final class FileSorter extends Lambda  implements Function2 {
	public final FileScanner scanner;

	public final List<File> photoFiles;
	public final List<File> musicFiles;

	public final List<File> movieFiles;
	public final long minSize;
	public final List<File> largeFiles;

	public FileSorter(FileScanner scanner, List<File> photoFiles, List<File> musicFiles, List<File> movieFiles, long minSize, List<File> largeFiles) {
		super(2);
		this.scanner = scanner;
		this.photoFiles = photoFiles;
		this.musicFiles = musicFiles;
		this.movieFiles = movieFiles;
		this.minSize = minSize;
		this.largeFiles = largeFiles;
	}

	/**
	 * Category lists are exclusive, and the first match in the tested order wins. A file matching
	 * none is left out of them. The size check is independent, so a file can be in both a category
	 * list and largeFiles.
	 */
	@Override
	public Object invoke(Object file, Object hidden) {
		File f = (File) file;
		boolean hidden2 = ((Boolean) hidden).booleanValue();
		Intrinsics.checkNotNullParameter(f, "f");
		// a hidden file (a dot name, or under a dot folder) is sorted only while the setting shows it
		if ((hidden2 || f.getName().startsWith(".")) && !scanner.showHidden) {
			return Unit.INSTANCE;
		}

		if (FileScanner.matchesCategory(scanner, f, 14)) {
			photoFiles.add(f);
		} else if (FileScanner.matchesCategory(scanner, f, 1)) {
			musicFiles.add(f);
		} else if (FileScanner.matchesCategory(scanner, f, 13) || FileScanner.matchesCategory(scanner, f, 10) || FileScanner.matchesCategory(scanner, f, 12)) {
			movieFiles.add(f);
		}

		// 不小于 minSize 的文件
		if (minSize <= f.length()) {
			largeFiles.add(f);
		}

		return Unit.INSTANCE;
	}
}
