package app.task;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import i4.MessageFormatter;
import l6.SessionEntry;
import l6.SessionException;
import l6.SessionFiles;
import l6.SessionState;
import l6.SessionStatus;
import l6.SessionStore;
import l6.SessionTask;

/**
 * kind records which constructor ran, and so what holder, width and height mean. Kinds 0 and 2
 * parse box payloads, 1 keeps text, 3 a session store, 4 a byte grid, and 5 a RecyclerView.
 */
public class FastScroller implements SizeSource, SampleSizeSource, SessionTask {
   public final int kind;
   public Object holder;
   public int width;
   public int height;

   public FastScroller(int width, int height) {
      this.kind = 4;
      // The grid is indexed row first, so it is [height][width]. setCell, setBit and getCell take
      // column then row.
      this.holder = new byte[height][width];
      this.width = width;
      this.height = height;
   }

   public FastScroller(SessionStore store, int sessionId) {
      this.kind = 3;
      // height is used as a flag here. 0 makes deleteSession remove files, and 1 only sets the
      // status to 5.
      this.height = 0;
      this.holder = store;
      this.width = sessionId;
   }

   public FastScroller(SessionStore store, int sessionId, byte[] marker) {
      this.kind = 3;
      this.height = 1;
      this.holder = store;
      this.width = sessionId;
   }

   public FastScroller(SampleBox box) {
      this.kind = 0;
      this.holder = box.payload;
      ((ParsableBuffer) this.holder).setOffset(12);
      this.width = ((ParsableBuffer) this.holder).readValue();
      this.height = ((ParsableBuffer) this.holder).readValue();
   }

   public FastScroller(RecyclerView recyclerView) {
      this.kind = 5;
      this.holder = recyclerView;
   }

   /**
    * Kind 5: the remembered first visible row of the list and its pixel offset (also kept in width
    * and height), where restoreScrollPosition() goes. Setting both to 0 makes the next listing open
    * at the top.
    */
   public int scrollPosition;
   public int scrollOffset;


   public FastScroller(SizeBox sizeBox, TrackFormat format) {
        this.kind = 2;
        this.holder = sizeBox.payload;
        ((ParsableBuffer)this.holder).setPosition(12);
        // A sample size of 0 means no fixed size. Outside raw audio it leaves width at -1, so
        // getSampleCount reads each size from the buffer.
        int sampleSize = ((ParsableBuffer)this.holder).readSize();
        int width = -1;
        if ("audio/raw".equals(format.mimeType)) {
            int frameSize = MediaUtil.getFrameSize(format.encoding, format.channelCount);
            // A fixed raw-audio size must be a whole number of frames. With frameSize 4, a size of
            // 8 is kept, while 6 or 0 is replaced by 4.
            if (sampleSize == 0 || sampleSize % frameSize != 0) {
                Log.w("AtomParsers", MessageFormatter.join(88, "Audio sample size mismatch. stsd sample size: ", frameSize, ", stsz sample size: ", sampleSize));
                sampleSize = frameSize;
            }
        }
        this.width = (sampleSize == 0 ? width : sampleSize);
        this.height = ((ParsableBuffer)this.holder).readSize();
    }

    @Override
   public int getWidth() {
        switch (this.kind) {
            case 0:
                // For kind 0, a width of 0 means the value is read from the buffer again on every
                // call.
                return this.width != 0 ? this.width : ((ParsableBuffer)this.holder).readValue();
            default:
                return this.width;
        }
   }

   @Override
   public boolean isNonEmpty() {
      // Width -1 from the raw-sample path also counts as non-empty.
      return this.width != 0;
   }

   public void setCell(int col, int row, int value) {
        ((byte[][])this.holder)[row][col] = (byte)value;
   }

   public void setBit(int col, int row, boolean set) {
        ((byte[][])this.holder)[row][col] = (byte)(set ? 1 : 0);
   }

   public byte getCell(int col, int row) {
        return ((byte[][])this.holder)[row][col];
   }

    @Override
   public int getSampleCount() {
        return this.width == -1 ? ((ParsableBuffer)this.holder).readSize() : this.width;
   }

   // height 0 deletes the session's files; any other value only marks the session with status 5
   @Override
   public Object deleteSession() {
        switch (this.height) {
            case 0:
                SessionStore store = (SessionStore)this.holder;
                int sessionId = this.width;
                SessionEntry entry = store.getSession(sessionId);
                // Only a session in a terminal status may be deleted. Otherwise the exception
                // carries the session id.
                if (!SessionStatus.isTerminal(entry.state.status)) {
                    throw new SessionException(String.format("Could not safely delete session %d because it is not in a terminal state.", Integer.valueOf(sessionId)), sessionId);
                }
                SessionFiles files = store.files;
                SessionState state = entry.state;
                String name = state.name;
                int number = entry.number;
                long version = state.version;
                // Existence is checked first, so a missing data file is simply skipped.
                if (files.getDataFile(name, number, version).exists()) {
                    SessionFiles.delete(files.getDataFile(name, number, version));
                }
                SessionState currentState = entry.state;
                int status = currentState.status;
                // Only sessions with status 5 or 6 also have their extra file removed.
                if (status == 5 || status == 6) {
                    SessionFiles extraFiles = store.files;
                    String extraName = currentState.name;
                    int extraNumber = entry.number;
                    long extraVersion = currentState.version;
                    if (extraFiles.getExtraFile(extraName, extraNumber, extraVersion).exists()) {
                        SessionFiles.delete(extraFiles.getExtraFile(extraName, extraNumber, extraVersion));
                    }
                }
                return null;
            default:
                ((SessionStore)this.holder).getSession(this.width).state.status = 5;
                return null;
        }
   }

   @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Each cell takes two characters and each row adds a newline. For example, 3 wide
                // and 2 high gives 14, matching the output exactly. Taller grids just grow the
                // builder.
                StringBuilder stringBuilder = new StringBuilder(this.width * 2 * this.height + 2);
                for (int i = 0; i < this.height; i++) {
                    for (int j = 0; j < this.width; j++) {
                            // 0 prints " 0", 1 prints " 1", and any other value prints two spaces.
                            stringBuilder.append(((byte[][])this.holder)[i][j] != 0
                                    ? ((byte[][])this.holder)[i][j] != 1 ? "  " : " 1" : " 0" );
                    }
                    stringBuilder.append('\n');
                }
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    @Override
   public int getHeight() {
      // Returns height for every kind. For kind 3 that is the delete flag, and for kind 5 the
      // saved pixel offset.
      switch (this.kind) {
         default:
            return this.height;
      }
   }

   /**
    * Stores the first visible position in width and its pixel offset in height for
    * restoreScrollPosition. Layout managers other than linear or grid leave both unchanged.
    */
   public void saveScrollPosition() {
        RecyclerView.LayoutManager m = ((RecyclerView)this.holder).getLayoutManager();
        if (m == null) {
            return;
        }

        LinearLayoutManager manager;
        if (m instanceof GridLayoutManager) {
            manager = (GridLayoutManager)m;
        }
        else {
            if (!(m instanceof LinearLayoutManager)) {
                return;
            }
            manager = (LinearLayoutManager)m;
        }

        // top visible item
        int n = manager.findFirstVisibleItemPosition();

        // offset: top edge of view - padding to top edge of rv
        View v = m.getChildAt(0);
        // The offset is negative when the top item sits partly under the padding. For example, top
        // 10 with padding 16 gives -6.
        int p = (v != null ? (v.getTop() - m.getPaddingTop()) : 0);

        this.width = n;
        this.height = p;
        this.scrollPosition = n;
        this.scrollOffset = p;
   }

   public void restoreScrollPosition() {
        RecyclerView.LayoutManager m = ((RecyclerView)this.holder).getLayoutManager();
        if (m == null) {
            return;
        }

        if (m instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager)m;
            // This mirrors scrollToPositionWithOffset. The pending position and offset are set,
            // and any saved anchor is invalidated so it cannot override them on the next layout.
            gridManager.scrollToPositionWithOffset(this.scrollPosition, this.scrollOffset);

            gridManager.requestLayout();
        } else if (m instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager)m;
            linearManager.scrollToPositionWithOffset(this.scrollPosition, this.scrollOffset);

            linearManager.requestLayout();
        }
   }

   /*
    * Kind 5 (a RecyclerView): the list keeps its place while the page swaps what it shows.
    * scrollPosition and scrollOffset (mirrored in width and height) hold the saved first visible
    * position and its pixel offset.
    */

   /** Leaving this list: remembers where it was scrolled to. */
   public void hide() {
        saveScrollPosition();
   }

   /** Back on this list: scrolls to the remembered place. */
   public void show() {
        restoreScrollPosition();
   }

   /** The list gets new content: forgets the remembered place and goes back to the top. */
   public void reset() {
        this.scrollPosition = 0;
        this.scrollOffset = 0;
        this.width = 0;
        this.height = 0;
        restoreScrollPosition();
   }

   /** The content was reloaded: scrolls to the remembered place (the top after reset). */
   public void refresh() {
        restoreScrollPosition();
   }

   /** The videos page swaps its folder list for the videos: the folder list's place is kept. */
   public void onVideosShown() {
        saveScrollPosition();
   }

   /** The videos page shows its folder list again, where it was left. */
   public void onFoldersShown() {
        restoreScrollPosition();
   }

   /**
    * Kind 1 keeps the text in holder and returns width and height unchanged.
    */
   public FastScroller(int width, int height, String text) {
      this.kind = 1;
      this.width = width;
      this.height = height;
      this.holder = text;
   }
}
