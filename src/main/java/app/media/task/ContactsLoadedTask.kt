package app.media.task

/** Shows the parsed contacts in the viewer (ActionRunnable with a ContactsViewer and its contacts). */
typealias ContactsLoadedTask = ActionRunnable
