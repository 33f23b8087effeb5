package index;

import app.transfer2.FilesPage;
import app.ui.JsonBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Writes one file category as a JSON object: kind, title, color (ARGB int), subtitle, the number
 * of files and the time the overview was built (shared by all categories of one overview).
 */
public final class CategoryJson implements Function1<JsonBuilder, Unit> {
    public final FilesPage.Category category;
    public final Ref.LongRef timestamp;

    public CategoryJson(FilesPage.Category category, Ref.LongRef timestamp) {
        this.category = category;
        this.timestamp = timestamp;
    }

    @Override
    public Unit invoke(JsonBuilder json) {
        json.put("kind", category.kind);
        json.put("title", category.title);
        json.put("color", category.color);
        json.put("subtitle", category.subtitle);
        json.put("count", category.files == null ? 0 : category.files.size());
        json.put("time", timestamp.element);
        return Unit.INSTANCE;
    }
}
