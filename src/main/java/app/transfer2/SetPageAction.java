/*
 * A deferred action that ImageSlider.open() hands to ViewAnimations. It moves the slider's pager
 * to the stored page with smooth scrolling and returns Unit.
 */
package app.transfer2;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.zennolin.R;

import kotlin.Unit;

public final class SetPageAction extends Lambda implements Function0 {
  public final ImageSlider owner;
  public final int page;

  public SetPageAction(ImageSlider imageSlider, int page) {
    super(0);
    this.owner = imageSlider;
    this.page = page;
  }

  @Override
  public final Object invoke() {
    ((ViewPager) owner.rootView.findViewById(R.id.slider)).setCurrentItem(this.page, true);
    return Unit.INSTANCE;
  }
}
