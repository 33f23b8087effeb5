package index;

import app.transfer2.FilesPage;
import app.ui.JsonBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes one storage volume as a JSON object: kind (0 internal, 1 SD card), label, color (ARGB
 * int), path, totalBytes and freeBytes.
 */
public final class VolumeJson implements Function1<JsonBuilder, Unit> {
    public final FilesPage.Volume volume;

    public VolumeJson(FilesPage.Volume volume) {
        this.volume = volume;
    }

    @Override
    public Unit invoke(JsonBuilder json) {
        json.put("kind", volume.kind);
        json.put("label", volume.label);
        json.put("color", volume.color);
        json.put("path", volume.file.getPath());
        json.put("totalBytes", volume.totalBytes);
        json.put("freeBytes", volume.freeBytes);
        return Unit.INSTANCE;
    }
}
