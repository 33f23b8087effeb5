/*
 * A full-screen photo viewer laid over a container view. The root view, a ViewPager and a toolbar
 * with check, counter, back, info and delete controls are built once in the constructor. open()
 * refills the shared dataSet and fades the viewer in, and close() empties it and slides it out.
 * The pager adapter and every control listener read dataSet and selectedItem directly, so changing
 * the list and notifying the adapter is enough to update them. Selection state lives in the
 * caller's SelectionTracker, while deletion, info and dismissal are reported through
 * ImageSliderListener.
 */
package app.transfer2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import app.image.ImageModule;
import app.transfer.SelectionTracker;
import app.transfer2.PhotosPage.MediaItem;
import app.ui.ViewAnimations;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.CheckableImageView;
import com.zennolin.R;

import ui.util.DialogFactory;
import request.ImageRequest;
import androidx.viewpager.widget.PagerAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ImageSlider {
  /**
   * The photo that info and delete act on. It is null before the first open() and after the last
   * photo is deleted.
   */
  public PhotosPage.MediaItem selectedItem;
  /**
   * The photos the pager shows, indexed by page position. open() refills it, close() empties it,
   * and ImageSliderDeleteAction removes from it.
   */
  public final ArrayList<PhotosPage.MediaItem> dataSet;
  /**
   * Shared with the caller. The check mark adds or removes the current photo here, and the counter
   * shows its size.
   */
  public final SelectionTracker<PhotosPage.MediaItem> selectionTracker;
  public final View rootView;
  public final ImageSliderListener listener;
  public final Context context;
  public final ViewGroup container;
  /**
   * True from open() until the end of close().
   */
  public boolean showing;
  public final SliderAdapter adapter;

  /**
   * Each page's inflated view is also its key object, so isViewFromObject compares the view with
   * the object directly.
   */
  public final class SliderAdapter extends PagerAdapter {
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(obj, "object");
      return Intrinsics.areEqual(view, obj);
    }

    // Always report the page as gone so every page is rebuilt when the data changes
    @Override
    public final int getItemPosition(Object obj) {
      Intrinsics.checkNotNullParameter(obj, "object");
      // -2 is PagerAdapter.POSITION_NONE.
      return -2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
      Intrinsics.checkNotNullParameter(obj, "object");
      // Removes the view that instantiateItem added for this position.
      viewGroup.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
      Object obj = dataSet.get(position);
      Intrinsics.checkNotNullExpressionValue(obj, "dataSet[position]");
      MediaItem item = (MediaItem) obj;
      // A new page view is inflated for every position the pager asks for, and views are not
      // reused.
      View view = RangeUtils.inflate(context, R.layout.image_slider_item, null, false, 6);
      ImageRequest request = ((ImageModule) ImageModule.holder.getInstance(context)).newRequest();
      request.fromUri(item.uri);
      // If the photo's uri fails to load, the black drawable is shown.
      request.errorResId = R.drawable.black;
      request.synchronous = true;
      ImageView imageView = (ImageView) view.findViewById(R.id.image);
      Intrinsics.checkNotNullExpressionValue(imageView, "view.image");
      request.loadIntoView(imageView, null);
      // The pager expects the page to be attached to its container before the page is returned.
      viewGroup.addView(view);
      return view;
    }

    @Override
    public final int getCount() {
      return dataSet.size();
    }
  }

  public ImageSlider(Context context, ViewGroup viewGroup, SelectionTracker<PhotosPage.MediaItem> selectionTracker, ImageSliderListener imageSliderListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(selectionTracker, "sm");
    Intrinsics.checkNotNullParameter(imageSliderListener, "callback");
    this.context = context;
    this.container = viewGroup;
    this.selectionTracker = selectionTracker;
    this.listener = imageSliderListener;
    this.dataSet = new ArrayList();
    this.rootView = RangeUtils.inflate(context, R.layout.image_slider, null, false, 6);
    SliderAdapter sliderAdapter = new SliderAdapter();
    this.adapter = sliderAdapter;
    ((ViewPager) this.rootView.findViewById(R.id.slider)).setAdapter(sliderAdapter);
    ((CheckableImageView) this.rootView.findViewById(R.id.check)).setCheckedChangeListener(new CheckableImageView.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(View view, boolean checked) {
        // The check mark acts on the page under the pager, which can differ from selectedItem.
        int currentItem = ((ViewPager) ImageSlider.this.rootView.findViewById(R.id.slider)).getCurrentItem();
        // Guards the empty case: after close() or after deleting the last photo, the current item
        // is 0 and the size is 0, so the toggle is ignored.
        if (currentItem >= dataSet.size()) {
          return;
        }
        Object obj = dataSet.get(currentItem);
        Intrinsics.checkNotNullExpressionValue(obj, "dataSet[position]");
        MediaItem item = (MediaItem) obj;
        ImageSlider.this.selectionTracker.toggle(checked, item);
        TextView textView = (TextView) ImageSlider.this.rootView.findViewById(R.id.counter);
        // The counter shows how many photos are selected overall, not this photo's position.
        textView.setText(String.valueOf(ImageSlider.this.selectionTracker.size()));
      }
    });
    ((ViewPager) this.rootView.findViewById(R.id.slider)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        // Keeps selectedItem and the check mark in step with each page the user lands on.
        Object obj = dataSet.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dataSet[position]");
        MediaItem item = (MediaItem) obj;
        ImageSlider.this.selectedItem = item;
        ((CheckableImageView) ImageSlider.this.rootView.findViewById(R.id.check)).setChecked(ImageSlider.this.selectionTracker.items.contains(item));
      }
    });
    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.rootView.findViewById(R.id.toolbar);
    int shade = RangeUtils.getColor(context, R.color.white_black_shade_1);
    // Uses the shade colour's RGB with alpha 130 of 255, so the toolbar is about 51% opaque.
    linearLayoutCompat.setBackgroundColor(Color.argb(130, Color.red(shade), Color.green(shade), Color.blue(shade)));
    ImageButton imageButton = (ImageButton) this.rootView.findViewById(R.id.back);
    // The back and info buttons are optional in the layout, but delete is not, because its lookup
    // check throws if the view is missing.
    if (imageButton != null) {
      imageButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Intrinsics.checkNotNullExpressionValue(view, "it");
          close();
        }
      });
    }
    ImageButton imageButton2 = (ImageButton) this.rootView.findViewById(R.id.info);
    if (imageButton2 != null) {
      imageButton2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Intrinsics.checkNotNullExpressionValue(view, "it");
          MediaItem item = ImageSlider.this.selectedItem;
          // Info does nothing until a photo has been selected.
          if (item != null) {
            ImageSlider.this.listener.onInfo(item);
          }
        }
      });
    }
    View findViewById = this.rootView.findViewById(R.id.delete);
    Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
    findViewById.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        MediaItem item = ImageSlider.this.selectedItem;
        if (item != null) {
          Context context2 = ImageSlider.this.context;
          String string = context2.getString(R.string.confirm);
          Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.confirm)");
          // The photo is removed only through ImageSliderDeleteAction, which acts on this item
          // once the dialog reports a confirmed result.
          DialogFactory.showConfirmationDialogWithDefaults(context2, string, ImageSlider.this.context.getString(R.string.delete) + " " + item.name, null, new ImageSliderDeleteAction(ImageSlider.this, item), 4);
        }
      }
    });
  }

  /**
   * Shows the slider over the container with the given photos, starting at selectedIndex; the
   * showing flag marks it open until close().
   */
  public final void open(java.util.List<MediaItem> items, int selectedIndex) {
    // Replaces the list, then notifies the adapter; because getItemPosition reports every page
    // gone, all pages are rebuilt.
    this.dataSet.clear();
    this.dataSet.addAll(items);
    this.adapter.notifyDataSetChanged();
    ((TextView) this.rootView.findViewById(R.id.counter)).setText(String.valueOf(this.selectionTracker.size()));
    ((ViewPager) this.rootView.findViewById(R.id.slider)).setCurrentItem(selectedIndex, false);
    // Clamps the start index. With 5 photos and selectedIndex 7, selectedItem is index 4; with -1
    // it is index 0.
    if (!this.dataSet.isEmpty()) {
      // onPageSelected does not run when the pager stays on its page, so the first item is set here.
      this.selectedItem = this.dataSet.get(Math.max(0, Math.min(selectedIndex, this.dataSet.size() - 1)));
      ((CheckableImageView) this.rootView.findViewById(R.id.check)).setChecked(this.selectionTracker.items.contains(this.selectedItem));
    }
    this.showing = true;
    // SetPageAction later moves the pager to selectedIndex again, with smooth scrolling, when
    // ViewAnimations invokes it.
    ViewAnimations.fadeSlideIn$default(this.container, this.rootView, 0L, new SetPageAction(this, selectedIndex), 2);
  }

  /**
   * Empties the list before the view is removed, so the adapter destroys every page; then the
   * listener is told.
   */
  public final void close() {
    this.dataSet.clear();
    this.adapter.notifyDataSetChanged();
    ViewAnimations.slideOutAndRemove(this.container, this.rootView);
    this.listener.onDismiss();
    // Resets showing to false after hiding, while the listener has already been told of the
    // dismissal.
    this.showing = false;
  }

  /**
   * onDeleted follows a confirmed delete, onDismiss follows close(), and onInfo receives the
   * current photo.
   */
  public interface ImageSliderListener {
    void onDeleted(MediaItem mediaItem);

    void onDismiss();

    void onInfo(MediaItem mediaItem);
  }
}
