/*
 * Maps file names to numeric categories by extension. Two lookups read one category table.
 * getFileLabel tests name suffixes in the fixed order of categoryIds and turns a match into a
 * prefixed label, which folderName uses as a folder name. getCategoryForExtension takes the text
 * after the last dot and compares it, ignoring case, against every category. The static wrappers
 * category and folderName go through the shared INSTANCE, and the tables are built once when the
 * class loads.
 */
package app.transfer;

import com.zennolin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class FileTypes {
    /**
     * Single shared instance, which the static helpers delegate to because the lookups are
     * instance methods.
     */
    public static final FileTypes INSTANCE = new FileTypes();

    /**
     * The order in which getFileLabel searches. Categories 9 and 1 are map keys but are not listed
     * here, so their extensions, such as "html" or "zip", never produce a label. Every id here is
     * a map key, so the lookup in getFileLabel always finds an array.
     */
    public static final List<Integer> categoryIds = CollectionsKt.listOf(new Integer[]{14, 0, 7, 8, 10, 12, 13, 15});

    /**
     * Maps each category id to its extensions, written in lowercase and without the dot. Both
     * lookups ignore case, so "PNG" matches "png".
     */
    public static final HashMap<Integer, String[]> extensionsByCategory = MapsKt.hashMapOf(
            new Pair<>(14, new String[]{"apk", "xapk"}),
            new Pair<>(0, new String[]{"mp3", "wav", "m4a", "aif", "cda", "mid", "midi", "mpa", "ogg", "wma", "wpl", "aac"}),
            new Pair<>(7, new String[]{"ai", "bmp", "gif", "ico", "jpeg", "jpg", "png", "ps", "psd", "svg", "tif", "tiff"}),
            new Pair<>(8, new String[]{"3g2", "3gp", "avi", "flv", "h264", "h265", "x264", "x265", "m4v", "mkv", "mov", "mp4", "mpg", "mpeg", "rm", "swf", "vob", "wmv", "webm"}),
            new Pair<>(12, new String[]{"ods", "xlr", "xls", "xlsx"}),
            new Pair<>(10, new String[]{"key", "odp", "pps", "ppt", "pptx"}),
            new Pair<>(9, new String[]{"asp", "cer", "cfm", "cgi", "pl", "css", "htm", "html", "js", "jsp", "part", "php", "py", "rss", "xhtml"}),
            new Pair<>(1, new String[]{"zip", "7z", "rar", "iso", "arj", "deb", "pkg", "rpm", "tar.gz", "z"}),
            new Pair<>(13, new String[]{"doc", "odt", "pdf", "rtf", "tex", "txt", "wks", "wpd"}),
            new Pair<>(15, new String[]{"vcf"})
    );

    /** The same map as {@link #extensionsByCategory}, under the name the Files page reads. */
    public static final HashMap<Integer, String[]> extensionsByType = extensionsByCategory;

    static {
        // Icon per extension; the map is built here but not kept.
        Map<String, Integer> iconsByExtension = MapsKt.hashMapOf(
                new Pair<>("aep", R.drawable.ic_file_aep),
                new Pair<>("ai", R.drawable.ic_file_ai),
                new Pair<>("avi", R.drawable.ic_file_avi),
                new Pair<>("css", R.drawable.ic_file_css),
                new Pair<>("csv", R.drawable.ic_file_csv),
                new Pair<>("dbf", R.drawable.ic_file_dbf),
                new Pair<>("doc", R.drawable.ic_file_doc),
                new Pair<>("docx", R.drawable.ic_file_doc),
                new Pair<>("dwg", R.drawable.ic_file_dwg),
                new Pair<>("exe", R.drawable.ic_file_exe),
                new Pair<>("fla", R.drawable.ic_file_fla),
                new Pair<>("flv", R.drawable.ic_file_flv),
                new Pair<>("htm", R.drawable.ic_file_html),
                new Pair<>("html", R.drawable.ic_file_html),
                new Pair<>("ics", R.drawable.ic_file_ics),
                new Pair<>("indd", R.drawable.ic_file_indd),
                new Pair<>("iso", R.drawable.ic_file_iso),
                new Pair<>("jpg", R.drawable.ic_file_jpg),
                new Pair<>("jpeg", R.drawable.ic_file_jpg),
                new Pair<>("js", R.drawable.ic_file_js),
                new Pair<>("json", R.drawable.ic_file_json),
                new Pair<>("m4a", R.drawable.ic_file_m4a),
                new Pair<>("mp3", R.drawable.ic_file_mp3),
                new Pair<>("mp4", R.drawable.ic_file_mp4),
                new Pair<>("ogg", R.drawable.ic_file_ogg),
                new Pair<>("pdf", R.drawable.ic_file_pdf),
                new Pair<>("plproj", R.drawable.ic_file_plproj),
                new Pair<>("prproj", R.drawable.ic_file_prproj),
                new Pair<>("psd", R.drawable.ic_file_psd),
                new Pair<>("rtf", R.drawable.ic_file_rtf),
                new Pair<>("sesx", R.drawable.ic_file_sesx),
                new Pair<>("sql", R.drawable.ic_file_sql),
                new Pair<>("svg", R.drawable.ic_file_svg),
                new Pair<>("txt", R.drawable.ic_file_txt),
                new Pair<>("vcf", R.drawable.ic_file_vcf),
                new Pair<>("wav", R.drawable.ic_file_wav),
                new Pair<>("wmv", R.drawable.ic_file_wmv),
                new Pair<>("xls", R.drawable.ic_file_xls),
                new Pair<>("xml", R.drawable.ic_file_xml),
                new Pair<>("zip", R.drawable.ic_file_zip)
        );
    }

    /**
     * Returns "ZennoLin " plus the category label for the first listed extension the name ends
     * with, ignoring case. Example: "Clip.MP4" gives "ZennoLin Video". Returns null when nothing
     * matches.
     */
    public final String getFileLabel(String fileName) {
        // Categories are tried in list order and extensions in array order, and the first suffix
        // match decides.
        Iterator<Integer> iterator = categoryIds.iterator();
        while (iterator.hasNext()) {
            int categoryId = iterator.next().intValue();
            for (String ext : extensionsByCategory.get(Integer.valueOf(categoryId))) {
                // Prepending the dot means the extension must follow a dot: "Clip.MP4" matches
                // "mp4", but "clipmp4" does not. Tracing "Clip.MP4": categories 14, 0 and 7 have
                // no match, then 8 contains "mp4" and gives the label "Video".
                if (StringsKt.endsWith(fileName, Intrinsics.stringPlus(".", ext), true)) {
                    String label = null;
                    // Each id in categoryIds has a case here, so label is non-null whenever a
                    // suffix matched. Categories 10, 12 and 13 share "Document".
                    switch (categoryId) {
                        case 0:
                            label = "Audio";
                            break;
                        case 7:
                            label = "Image";
                            break;
                        case 8:
                            label = "Video";
                            break;
                        case 10:
                        case 12:
                        case 13:
                            label = "Document";
                            break;
                        case 14:
                            label = "Apk";
                            break;
                        case 15:
                            label = "Contacts";
                            break;
                    }
                    if (label != null) {
                        return Intrinsics.stringPlus("ZennoLin ", label);
                    }
                }
            }
        }
        // Reached for names with no extension and for names whose extension is in none of the
        // searched categories, including archive and web extensions.
        return null;
    }

    /**
     * The category of a file name ("a.mp4" gives 8), or null when its extension is unknown; the
     * history rows pick their thumbnail and action label by it.
     */
    public static Integer category(String name) {
        return INSTANCE.getCategoryForExtension(name);
    }

    /**
     * The folder a received file of this name goes into under the download location, the label of
     * its category ("a.mp4" gives "ZennoLin Video"), or null to put it in the location itself.
     */
    public static String folderName(String name) {
        return INSTANCE.getFileLabel(name);
    }

    public final Integer getCategoryForExtension(String extension) {
        // substringAfterLast falls back to the whole input when there is no dot. So "a.mp4" and
        // "mp4" both reduce to "mp4" and give 8, while "a.tar.gz" reduces to "gz", which matches
        // nothing and returns null.
        extension = extension != null ? StringsKt.substringAfterLast(extension, '.', extension) : null;
        if (extension == null) {
            return null;
        }
        // Unlike getFileLabel, this scans all ten categories, including 9 and 1, in HashMap order.
        // The order would only matter if an extension appeared in two arrays.
        for (Map.Entry<Integer, String[]> entry : extensionsByCategory.entrySet()) {
            for (String str : (String[]) entry.getValue()) {
                // An exact comparison that ignores case, not a suffix test.
                if (StringsKt.equals(str, extension, true)) {
                    return (Integer) entry.getKey();
                }
            }
        }
        return null;
    }
}
