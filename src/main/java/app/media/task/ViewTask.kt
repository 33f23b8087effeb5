/*
 * Wraps seventeen unrelated small jobs in one Runnable type. Each can then be posted to a handler
 * or executor as a plain ViewTask. A public constructor picks the integer kind from the target's
 * type, and run() switches on that kind to cast target back and do the matching job. The primary
 * constructor is private, so kind and target type always agree. Some branches touch views and so
 * must run on the main thread. Others (contact parsing, category loading) hand their results back
 * by posting new tasks to a main-thread handler.
 */
package app.media.task

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.callback.ConnectionCallback
import chat.ChatController
import app.contact.EntryBuilder
import app.files.FileItem
import com.android.vcard.VCardParser_V21 as ContactParser
import com.android.vcard.VCardEntryConstructor as EntryCollector
import app.popup.AnchorPopup
import app.popup.DismissListener
import app.retry.RetryController
import app.share.ContactBundle
import app.transfer.WebShareSessionHandler
import app.transfer.CategoryLoadedTask
import app.transfer.CategoryLoader
import chat.ChatViewController
import app.transfer.ContactEntryHandler
import app.transfer.ContactsViewer
import app.transfer.HotspotCover
import app.transfer.ProfileSettings
import app.transfer.ProgressOverlay
import app.transfer.SearchController
import com.journeyapps.barcodescanner.a_2
import com.zennolin.R
import java.io.File
import java.util.Arrays

/**
 * kind is the branch selector in run(): 0 through 15 have their own branches, and the else branch
 * handles 16 and any other value. target is stored untyped and cast in the branch, so a mismatched
 * pair would fail with a ClassCastException.
 */
class ViewTask private constructor(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Takes the state lock and then the selection lock; other code that holds both should
            // take them in this same order, or two threads could deadlock. Every checked flag is
            // cleared and changed is raised while the selection is locked, so a reader holding
            // that lock never sees the cleared array without the flag.
            0 -> {
                val state = target as SelectionState
                synchronized(state) {
                    state.updating = false
                    val selection = state.selection
                    synchronized(selection) {
                        Arrays.fill(selection.checked, false)
                        selection.changed = true
                    }
                }
            }
            // Lays out an anchored tip: it picks a side if none is set, copies the target's pixels
            // into a pulsing highlight, then places the built tip beside the target. A target that
            // cannot be placed dismisses the popup instead.
            1 -> {
                val popup = target as AnchorPopup
                val targetView = popup.targetView.get()!!
                // Runs only when no position was given. It picks TOP when the target's top edge is
                // in the upper half of the screen. For example, with height 2000 and target y 600,
                // 1000 > 600 gives TOP. The builder is created after the position is added, so it
                // is built with that position.
                if (popup.positions.isEmpty()) {
                    // Place the tip according to the half of the screen the target is in.
                    val screenHeight = displaySize(popup.activityRef.get()!!).y
                    if (screenHeight / 2 > locationOnScreen(targetView)[1]) {
                        popup.positions.add(AnchorPopup.Position.TOP)
                    } else {
                        popup.positions.add(AnchorPopup.Position.BOTTOM)
                    }
                    popup.builder = popup.createBuilder()
                }
                // Both coordinates must be non-negative and not both zero; a target reported at
                // (0, 0) or at a negative coordinate takes the else branch and dismisses the
                // popup.
                if (popup.getXposition(targetView) >= 0 && popup.getYposition(targetView) >= 0 &&
                    (popup.getXposition(targetView) != 0 || popup.getYposition(targetView) != 0)
                ) {
                    val overlay = popup.overlay
                    var bitmap: Bitmap? = null
                    // A zero-sized target skips the copy, so bitmap stays null and the highlight
                    // view shows no image but still takes clicks.
                    if (targetView.width != 0 && targetView.height != 0) {
                        // Copy the target's pixels out of the screen's drawing cache.
                        val currentScreenView = popup.getContentView(popup.activityRef.get()!!).getChildAt(0)
                        currentScreenView.buildDrawingCache()
                        val cache = currentScreenView.drawingCache
                        // Clamps the crop to the cache bounds. For a target 300 wide at x 900 in a
                        // 1080-wide cache, min(300, 180) = 180. A non-positive width or height
                        // leaves bitmap null rather than calling createBitmap with a bad size.
                        val cropWidth = minOf(targetView.width, cache.width - popup.getXposition(targetView))
                        val cropHeight = minOf(targetView.height, cache.height - popup.getYposition(targetView))
                        if (cropWidth > 0 && cropHeight > 0) {
                            bitmap = Bitmap.createBitmap(
                                cache,
                                popup.getXposition(targetView),
                                popup.getYposition(targetView),
                                cropWidth,
                                cropHeight
                            )
                        }
                        // The cache is turned off and destroyed only after the crop, because
                        // createBitmap reads from it.
                        currentScreenView.isDrawingCacheEnabled = false
                        currentScreenView.destroyDrawingCache()
                    }
                    val highlight = ImageView(popup.activityRef.get()!!)
                    highlight.setImageBitmap(bitmap)
                    highlight.setOnClickListener(DismissListener(popup, 1))
                    val highlightParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The margins put the highlight over the target: left is x, top is y, and
                    // right is the screen width minus the target's right edge. With screen 1080, x
                    // 100 and width 200, the right margin is 780.
                    highlightParams.setMargins(
                        popup.getXposition(targetView),
                        popup.getYposition(targetView),
                        popup.getScreenWidth(popup.activityRef.get()!!) - (targetView.width + popup.getXposition(targetView)),
                        0
                    )
                    // With a single value per property, the animator runs scale from its current
                    // value to 1.05. INFINITE with REVERSE makes it pulse back and forth for as
                    // long as the view lives, each half taking pulseDuration milliseconds. The
                    // highlight and its pulse are only added when an overlay exists.
                    if (overlay != null) {
                        val pulseDuration = popup.pulseDuration
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                            highlight,
                            PropertyValuesHolder.ofFloat("scaleX", 1.05f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.05f)
                        )
                        animator.duration = pulseDuration.toLong()
                        animator.startDelay = 0
                        animator.repeatCount = ValueAnimator.INFINITE
                        animator.repeatMode = ValueAnimator.REVERSE
                        animator.start()
                        overlay.addView(highlight, highlightParams)
                    }
                    val builder = popup.builder!!
                    val container = popup.overlay
                    val tipParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The first position of the builder decides the side. Ordinal 0 aligns to the
                    // parent top with a top margin below the target. Ordinal 1 aligns to the
                    // bottom with a bottom margin above the target. Ordinals 2 and 3 place the tip
                    // to the right or to the left of the target.
                    when (builder.positions[0].ordinal) {
                        0 -> {
                            tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            val screenWidth = displaySize(popup.activityRef.get()!!).x
                            val left: Int
                            val top: Int
                            val right: Int
                            // A target starting in the left half gets a tip that starts at the
                            // target's x and extends right. Otherwise the tip's right edge lines
                            // up with the target's right edge. Margins stay 0 (full width) unless
                            // shouldAdjustWidth() is true.
                            if (screenWidth / 2 > locationOnScreen(targetView)[0]) {
                                left = if (popup.shouldAdjustWidth()) popup.getXposition(targetView) else 0
                                // The top margin starts the tip right under the target's bottom
                                // edge.
                                top = targetView.height + popup.getYposition(targetView)
                                right = if (!popup.shouldAdjustWidth()) {
                                    0
                                } else {
                                    // The right margin narrows the tip to adjustedWidth of the
                                    // space right of x. With screen 1080 and x 200, the space is
                                    // 880; if adjustedWidth(880) is 600, the right margin is 280
                                    // and the tip spans x 200 to 800.
                                    popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView) -
                                        popup.adjustedWidth(popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView))
                                }
                            } else {
                                left = if (popup.shouldAdjustWidth()) {
                                    // The left edge is the target's right edge minus
                                    // adjustedWidth(x). With x 700 and width 200, if
                                    // adjustedWidth(700) is 500, the tip spans 400 to 900.
                                    targetView.width + popup.getXposition(targetView) - popup.adjustedWidth(popup.getXposition(targetView))
                                } else {
                                    0
                                }
                                top = targetView.height + popup.getYposition(targetView)
                                right = if (!popup.shouldAdjustWidth()) {
                                    0
                                } else {
                                    popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView) - targetView.width
                                }
                            }
                            tipParams.setMargins(left, top, right, 0)
                        }
                        1 -> {
                            // Same horizontal rules as ordinal 0, but anchored to the parent
                            // bottom.
                            tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            val screenWidth = displaySize(popup.activityRef.get()!!).x
                            val left: Int
                            val right: Int
                            if (screenWidth / 2 > locationOnScreen(targetView)[0]) {
                                left = if (popup.shouldAdjustWidth()) popup.getXposition(targetView) else 0
                                right = if (!popup.shouldAdjustWidth()) {
                                    0
                                } else {
                                    popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView) -
                                        popup.adjustedWidth(popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView))
                                }
                            } else {
                                left = if (popup.shouldAdjustWidth()) {
                                    targetView.width + popup.getXposition(targetView) - popup.adjustedWidth(popup.getXposition(targetView))
                                } else {
                                    0
                                }
                                right = if (!popup.shouldAdjustWidth()) {
                                    0
                                } else {
                                    popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView) - targetView.width
                                }
                            }
                            // The bottom margin is the screen height minus y, so the tip's bottom
                            // edge meets the target's top edge. With height 2000 and y 1500, that
                            // margin is 500.
                            tipParams.setMargins(
                                left,
                                0,
                                right,
                                popup.getScreenHeight(popup.activityRef.get()!!) - popup.getYposition(targetView)
                            )
                        }
                        // The left margin starts the tip at the target's right edge. The optional
                        // right margin narrows it to adjustedWidth of the space to its right.
                        // Vertically, the tip is aligned to the target's bottom edge in the lower
                        // half and to its top edge in the upper half.
                        2 -> {
                            tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            val screenHeight = displaySize(popup.activityRef.get()!!).y
                            if (screenHeight / 2 <= locationOnScreen(targetView)[1]) {
                                val left = targetView.width + popup.getXposition(targetView)
                                val right = if (popup.shouldAdjustWidth()) {
                                    popup.getScreenWidth(popup.activityRef.get()!!) - (targetView.width + popup.getXposition(targetView)) -
                                        popup.adjustedWidth(popup.getScreenWidth(popup.activityRef.get()!!) - (targetView.width + popup.getXposition(targetView)))
                                } else {
                                    0
                                }
                                tipParams.setMargins(
                                    left,
                                    0,
                                    right,
                                    popup.getScreenHeight(popup.activityRef.get()!!) - popup.getYposition(targetView) - targetView.height
                                )
                                tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            } else {
                                val left = targetView.width + popup.getXposition(targetView)
                                val top = popup.getYposition(targetView)
                                val right = if (popup.shouldAdjustWidth()) {
                                    popup.getScreenWidth(popup.activityRef.get()!!) - (targetView.width + popup.getXposition(targetView)) -
                                        popup.adjustedWidth(popup.getScreenWidth(popup.activityRef.get()!!) - (targetView.width + popup.getXposition(targetView)))
                                } else {
                                    0
                                }
                                tipParams.setMargins(left, top, right, 0)
                                tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            }
                        }
                        // The right margin is the screen width minus x, so the tip ends at the
                        // target's left edge. When shouldAdjustWidth() is true, the left margin
                        // narrows it to adjustedWidth(x). The vertical rule is the same as for
                        // ordinal 2.
                        3 -> {
                            tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            val screenHeight = displaySize(popup.activityRef.get()!!).y
                            if (screenHeight / 2 <= locationOnScreen(targetView)[1]) {
                                val left = if (popup.shouldAdjustWidth()) {
                                    popup.getXposition(targetView) - popup.adjustedWidth(popup.getXposition(targetView))
                                } else {
                                    0
                                }
                                val right = popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView)
                                tipParams.setMargins(
                                    left,
                                    0,
                                    right,
                                    popup.getScreenHeight(popup.activityRef.get()!!) - popup.getYposition(targetView) - targetView.height
                                )
                                tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            } else {
                                val left = if (popup.shouldAdjustWidth()) {
                                    popup.getXposition(targetView) - popup.adjustedWidth(popup.getXposition(targetView))
                                } else {
                                    0
                                }
                                val top = popup.getYposition(targetView)
                                tipParams.setMargins(
                                    left,
                                    top,
                                    popup.getScreenWidth(popup.activityRef.get()!!) - popup.getXposition(targetView),
                                    0
                                )
                                tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            }
                        }
                    }
                    // Records the target's bounds in the same coordinates used for the margins
                    // before build() is called. For example, x 100, y 400, width 200 and height 80
                    // give (100, 400, 300, 480).
                    builder.anchorRect = RectF(
                        popup.getXposition(targetView).toFloat(),
                        popup.getYposition(targetView).toFloat(),
                        popup.getXposition(targetView).toFloat() + targetView.width,
                        popup.getYposition(targetView).toFloat() + targetView.height
                    )
                    val tipView = builder.build()
                    // generateViewId returns an id that does not clash with resource ids.
                    tipView.id = View.generateViewId()
                    val revealDuration = popup.revealDuration
                    // Grows the tip from nothing to full size around its own centre. fillAfter
                    // keeps it at full size once the animation ends.
                    val animation = ScaleAnimation(
                        0f, 1f, 0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    animation.fillAfter = true
                    animation.startOffset = 0
                    animation.duration = revealDuration.toLong()
                    // The tip is built whether or not an overlay exists, but it is only animated
                    // and added when one does.
                    if (container != null) {
                        tipView.startAnimation(animation)
                        container.addView(tipView, tipParams)
                    }
                } else {
                    popup.dismiss()
                }
            }
            2 -> a_2.a((target as a_2.c).`this$0`)
            3 -> {
                // pending is cleared before resume() is called, so resume sees no task pending.
                val controller = (target as RetryController.RetryTask).`this$0`
                controller.pending = false
                controller.resume()
            }
            // Parses the viewer's contact file and hands the collected contacts to the main
            // thread. Storing the current thread in worker lets other code interrupt the parse.
            // worker is reset in finally on every exit.
            4 -> {
                val viewer = target as ContactsViewer
                viewer.worker = Thread.currentThread()
                val contacts = ContactBundle.Collector()
                val stream = viewer.item.openStream(viewer.context)
                try {
                    stream.use {
                        val parser = ContactParser()
                        val collector = EntryCollector()
                        val builder = EntryBuilder()
                        // The chain must be wired before parse(): the parser feeds the collector,
                        // and the collector's handler passes each finished entry through the
                        // builder into contacts. The stream is closed by use() even when parsing
                        // throws.
                        parser.parser.interpreters.add(collector)
                        collector.handlers.add(ContactEntryHandler(builder, contacts))
                        parser.parse(stream)
                    }
                } catch (e: InterruptedException) {
                    // Interrupted while parsing: whatever was read so far is still delivered.
                } finally {
                    viewer.worker = null
                }
                // Reached after a normal finish or an interrupt, so a partial list is still
                // posted. Any other exception propagates past this line, and nothing is posted.
                viewer.context.mainHandler.post(ContactsLoadedTask(viewer, contacts))
            }
            // Kinds 5, 7, 14, 15 and 16 do nothing when the property they call is null.
            5 -> (target as ProgressOverlay).onFinish?.run()
            // Reports a failed result (false, no payload) to the callback.
            6 -> (target as ConnectionCallback).onResult(false, null)
            7 -> (target as HotspotCover).animation?.start()
            8 -> {
                // The dismiss listener is removed first, so closing the dialog here does not
                // trigger its dismiss handling.
                val dialog = target as androidx.appcompat.app.AlertDialog
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val selected = target as List<FileItem>
                // Directories are removed with their contents. A throw on one item is printed and
                // the loop moves to the next item. A false return from delete is ignored.
                for (item in selected) {
                    try {
                        val file = File(item.path)
                        if (file.isDirectory) {
                            file.deleteRecursively()
                            continue
                        }
                        file.delete()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            10 -> {
                val view = target as View
                view.findViewById<LinearLayout>(R.id.settings_container).removeAllViews()
            }
            11 -> {
                val settings = target as ProfileSettings
                // Prefers the external cache directory and falls back to the internal one.
                // deleteRecursively removes the directory itself as well as its contents, and any
                // throw is only printed.
                val cacheDir = settings.activity.externalCacheDir ?: settings.activity.cacheDir
                if (cacheDir != null) {
                    try {
                        cacheDir.deleteRecursively()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            12 -> {
                val loader = target as CategoryLoader
                // Loads categories one at a time in list order and posts each result as soon as it
                // is ready, so the main thread gets them in that order.
                for (category in loader.categories) {
                    val items = loader.repository.loadItems(category)
                    loader.host.mainHandler.post(CategoryLoadedTask(loader, category, items))
                }
            }
            13 -> {
                val controller = target as ChatViewController
                // poll() can return null if another consumer empties the queue after the isEmpty
                // check. continue then re-checks, and the loop stops once the queue is empty. Each
                // share is run on this thread in queue order.
                while (!controller.pendingShares.isEmpty()) {
                    val runnable = controller.pendingShares.poll() ?: continue
                    runnable.run()
                }
            }
            14 -> (target as SearchController).animation?.start()
            15 -> (target as ChatController).overlay?.clearMessages()
            else -> (target as WebShareSessionHandler).onClose?.run()
        }
    }

    /**
     * Returns the default display's size in pixels. The tip layout uses it to decide which half of
     * the screen the target is in.
     */
    private fun displaySize(activity: Activity): Point {
        val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        display.getSize(point)
        return point
    }

    /**
     * Returns the view's top-left corner on screen as [x, y].
     */
    private fun locationOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    // One constructor per kind of target.
    constructor(state: SelectionState) : this(0, state)
    /**
     * Each constructor's kind number must match a branch in run(). A new target type needs both a
     * constructor and a branch, since the else branch already takes kind 16.
     */
    constructor(popup: AnchorPopup) : this(1, popup)
    constructor(listener: a_2.c) : this(2, listener)
    constructor(task: RetryController.RetryTask) : this(3, task)
    constructor(viewer: ContactsViewer) : this(4, viewer)
    constructor(overlay: ProgressOverlay) : this(5, overlay)
    constructor(callback: ConnectionCallback) : this(6, callback)
    constructor(cover: HotspotCover) : this(7, cover)
    constructor(dialog: androidx.appcompat.app.AlertDialog) : this(8, dialog)
    constructor(selected: List<FileItem>) : this(9, selected)
    constructor(view: View) : this(10, view)
    constructor(settings: ProfileSettings) : this(11, settings)
    constructor(loader: CategoryLoader) : this(12, loader)
    constructor(controller: ChatViewController) : this(13, controller)
    constructor(search: SearchController) : this(14, search)
    constructor(chat: ChatController) : this(15, chat)
    constructor(handler: WebShareSessionHandler) : this(16, handler)
}
