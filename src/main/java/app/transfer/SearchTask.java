/*
 * Runs one search on the background executor: turns the query into a case-insensitive pattern that
 * matches names containing any query word, scans the controller's pool for one type or all, and
 * posts the matches to the main thread through ResultsPoster. The controller's currentJob is the
 * cancel flag; once a newer edit raises it, scanning stops and nothing is posted.
 */
package app.transfer;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public final class SearchTask implements Runnable {
    @Override
    public final void run() {
        SearchController controller = this.controller;
        // Read once at the start, so a type chosen while this runs does not change its pool.
        Integer selectedType = controller.selectedType;
        String text = query.toString();
        // Throws when no job is set; the watcher sets one before it queues the task.
        ConditionalRunnable job = Objects.requireNonNull(this.controller.currentJob);
        StringBuilder patternBuilder = new StringBuilder().append(".*");
        // Build an alternation of the query words
        StringBuilder alternatives = new StringBuilder();
        String trimmed = StringsKt.trim(text).toString();
        boolean first = true;
        // Example: the query "cat  photo" splits on runs of spaces into cat and photo, giving
        // .*(\Qcat\E|\Qphoto\E).*, so any name containing either word matches as a whole.
        for (String part : trimmed.split("( )+")) {
            String piece;
            if (first) {
                piece = "(" + Pattern.quote(part);
                first = false;
            } else {
                piece = "|" + Pattern.quote(part);
            }
            alternatives.append(piece);
        }

        String group = alternatives.append(")").toString();
        String regex = patternBuilder.append(group).append(".*").toString();
        // Matching ignores case across Unicode letters, not only ASCII.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        ArrayList<SearchController.ResultItem> results = new ArrayList<>();
        HashMap<Integer, List<TransferSource>> sources = new HashMap<>();
        HashMap<Integer, List<TransferSource>> resultsByType = controller.resultsByType;
        // Copies the map's entries, not the lists, so the loop walks its own set of keys over
        // shared lists.
        if (selectedType == null) {
            sources.putAll(resultsByType);
        } else {
            List<TransferSource> list = resultsByType.get(selectedType);
            if (list != null) {
                sources.put(selectedType, list);
            }
        }

        search:
        for (Map.Entry<Integer, List<TransferSource>> entry : sources.entrySet()) {
            for (TransferSource item : entry.getValue()) {
                // Checked for every item so a long scan ends soon after a newer edit; partial
                // matches are thrown away.
                if (job.ran) {
                    results = new ArrayList<>();
                    break search;
                }
                if (pattern.matcher(item.name).matches()) {
                    results.add(new SearchController.ResultItem(entry.getKey().intValue(), item, ""));
                }
            }
        }

        SearchController target = this.controller;
        ConditionalRunnable latestJob = target.currentJob;
        // Second check: an edit during the scan makes these results stale, so they are not posted.
        if (latestJob != null && latestJob.ran) {
            return;
        }
        // Posted to the main handler so the list and adapter change on the UI thread.
        target.activity.getMainHandler().post(new ResultsPoster(this.controller, results));
    }

    public SearchTask(SearchController controller, CharSequence query) {
        this.controller = controller;
        this.query = query;
    }

    public final SearchController controller;
    public final CharSequence query;
}
