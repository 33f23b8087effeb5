/*
 * On a confirm click, builds a payload from the record's numeric code and the local user's name,
 * advertises it through the activity under id 8109, then shows a toast asking the other device to
 * confirm. record.extra must hold an integer string: null fails the null check, and other text
 * makes parseInt throw NumberFormatException.
 */
package app.transfer;

import android.view.View;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.MainActivity;
import com.zennolin.R;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ConfirmClickListener implements View.OnClickListener {
  public final ShareRecord record;
  public final ConnectPanel2 panel;

  public ConfirmClickListener(ShareRecord shareRecord, ConnectPanel2 connectPanel2) {
    this.record = shareRecord;
    this.panel = connectPanel2;
  }

  public final void onClick(View view) {
    Intrinsics.checkNotNullExpressionValue(view, "it");
    String str = this.record.extra;
    Intrinsics.checkNotNull(str);
    int code = Integer.parseInt(str);
    String name = this.panel.context.getSettings().getName();
    Charset charset = Charsets.UTF_8;
    byte[] bytes = name.getBytes(charset);
    Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
    // The cut is by UTF-8 bytes, not characters; a 20-byte name keeps bytes 0 to 15.
    if (bytes.length > 16) {
      bytes = ArraysKt.sliceArray(bytes, kotlin.ranges.RangesKt.until(0, 16));
    }
    // Payload: 4-byte code, at most 16 name bytes, then a newline.
    ByteBuffer allocate = ByteBuffer.allocate(bytes.length + 5);
    // ByteBuffer is big-endian by default, so the code's high byte goes first; a 16-byte name
    // gives a 21-byte array.
    allocate.putInt(code);
    allocate.put(bytes);
    allocate.put((byte) 10);
    MainActivity mainActivity = this.panel.context;
    byte[] array = allocate.array();
    Intrinsics.checkNotNullExpressionValue(array, "b.array()");
    // StopAdvertisingTask uses the same id 8109 to find and stop these advertisements.
    mainActivity.startAdvertising(8109, array);
    MainActivity mainActivity2 = this.panel.context;
    String string = mainActivity2.getString(R.string.confirm_other_device_to_connect);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.confirm_other_device_to_connect)");
    RangeUtils.showToast(mainActivity2, string);
  }
}
