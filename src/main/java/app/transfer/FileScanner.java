package app.transfer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 搜索磁盘的文件
 */
public final class FileScanner  {
	public final ArrayList<File> documents = new ArrayList<>();
	public final ArrayList<File> images = new ArrayList<>();
	public final ArrayList<File> audio = new ArrayList<>();

	public final ArrayList<File> videos = new ArrayList<>();
	public final ArrayList<File> archives = new ArrayList<>();
	public final ArrayList<File> apps = new ArrayList<>();
	public final ArrayList<File> others = new ArrayList<>();

	/*
	 * The Files page's categories by kind, as the scan result handler reads them: 0 APKs, 1
	 * documents, 2 big files, 3 compressed. They are the lists above, not copies.
	 */
	public final ArrayList<File> firstFiles = apps;
	public final ArrayList<File> secondFiles = documents;
	public final ArrayList<File> thirdFiles = others;
	public final ArrayList<File> fourthFiles = archives;

	/** Whether the scan sorts hidden files into the lists: the "show hidden files" setting. */
	public boolean showHidden;

	/** Empties every list before a new scan, since the scan appends to them. */
	public final void clear() {
		documents.clear();
		images.clear();
		audio.clear();
		videos.clear();
		archives.clear();
		apps.clear();
		others.clear();
	}

	/**
	 * Walks dir recursively and reports every file to callback together with a hidden flag. Bits
	 * in flags force arguments to false: 1 isRoot, 2 inAndroid, 4 includeHidden. For example,
	 * flags 3 clears both isRoot and inAndroid.
	 */
	public static void scanDirectory(
		final FileScanner scanner,
		File dir, boolean isRoot, boolean inAndroid, // 是不是在 Android 目录里面
		boolean includeHidden, // 是不是隐藏的
		Function2 callback,
		int flags // 默认参数标记
	) {
		isRoot = ((flags & 1) != 0) ? false : isRoot;
		inAndroid = ((flags & 2) != 0) ? false : inAndroid;
		includeHidden = ((flags & 4) != 0) ? false : includeHidden;

		// A directory containing .nomedia is skipped along with everything below it.
		if (!new File(dir, ".nomedia").exists()) {
			final File directory = dir;
			String name = directory.getName();
			Intrinsics.checkNotNullExpressionValue(name, "name");

			// 文件 文件夹是不是隐藏起来的
			boolean currentDirHidden = includeHidden || StringsKt.startsWith(name, ".", false);
			File[] files = directory.listFiles();

			// listFiles gives null for unreadable directories, which are then skipped.
			if (files != null) {
				for (File file : files) {
					if (file == null) {
						continue;
					}

					if (file.isDirectory()) {
						// Android is recognised only directly under the root, and only its direct
						// child data is skipped. Deeper levels get flags 3, which clears
						// inAndroid.
						if (!inAndroid || !Intrinsics.areEqual(file.getName(), "data")) {
							boolean childInAndroid = isRoot ? Intrinsics.areEqual(file.getName(), "Android") : false;
							scanDirectory(
								scanner,
								file, false, childInAndroid,
								isRoot ? includeHidden : currentDirHidden,
								callback,
								isRoot ? 1 : 3
							);
						}
					} else {
						callback.invoke(file, Boolean.valueOf(currentDirHidden));
					}
				}
			}
		}
	}


	/**
	 * True when the name ends with a dot plus one of the category's extensions, ignoring case.
	 * "txt" is never matched, and an unknown category gives false.
	 */
	public static final boolean matchesCategory(final FileScanner scanner, File file, int input) {
		Objects.requireNonNull(scanner);
		FileTypes instance = FileTypes.INSTANCE;
		String[] extensions = FileTypes.extensionsByCategory.get(input);
        boolean matched = false;

		if (extensions != null) {
			for (String extension : extensions) {
				if (!Intrinsics.areEqual(extension, "txt")) {
					String name = file.getName();
					Intrinsics.checkNotNullExpressionValue(name, "name");
					if (StringsKt.endsWith(name, Intrinsics.stringPlus(".", extension), true)) {
						return true;
					}
				}
			}
		}

		return matched;
	}
}
