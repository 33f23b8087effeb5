/*
 * Forwards a click on whatever view it is attached to onto the row's title view, which must be a
 * CheckableImageView; that view's onClick gets null, not the clicked view.
 */
package app.transfer;

import android.view.View;

import com.zennolin.CheckableImageView;

public final class CheckableClickListener implements View.OnClickListener {
   public final app.binding.ListItemBinding holder;

   public CheckableClickListener(app.binding.ListItemBinding holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
      ((CheckableImageView)this.holder.titleView).onClick(null);
   }
}
