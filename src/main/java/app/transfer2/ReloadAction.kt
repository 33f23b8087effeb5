package app.transfer2

/** The contacts scan finished (its rows are in the page's items): the list shows them. */
class ReloadAction(@JvmField val page: ContactsPage) : () -> Unit {
    override fun invoke() {
        page.adapter.notifyDataSetChanged()
    }
}
