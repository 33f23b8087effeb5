package app.transfer

import app.media.task.ViewTask
import app.transfer2.FilesPage
import com.zennolin.MainActivity
import java.io.File

/**
 * Fills the Files page's category shortcuts (APKs, documents, big files, compressed, downloads)
 * off the main thread: [start] runs ViewTask kind 12, which asks [repository] for each category's
 * files in list order and posts a [CategoryLoadedTask] per category to the main thread.
 */
class CategoryLoader(
    @JvmField val host: MainActivity,
    @JvmField val repository: Repository,
    @JvmField val categories: List<FilesPage.Category>,
    /** Told on the main thread after each category got its files. */
    @JvmField val onLoaded: ((FilesPage.Category) -> Unit)? = null
) {
    /** Finds the files of one category; runs on the worker thread. */
    fun interface Repository {
        fun loadItems(category: FilesPage.Category): List<File>
    }

    /** Loads on the activity's background executor. */
    fun start() {
        host.backgroundExecutor.execute(ViewTask(this))
    }
}

/** Hands one category its loaded files on the main thread, then tells the loader's listener. */
class CategoryLoadedTask(
    private val loader: CategoryLoader,
    private val category: FilesPage.Category,
    private val items: List<File>
) : Runnable {
    override fun run() {
        category.addFiles(items)
        loader.onLoaded?.invoke(category)
    }
}
