package app.contact

/**
 * The running count of the vCard entries built so far; ContactEntryHandler gives each contact its
 * position from it.
 */
typealias EntryBuilder = kotlin.jvm.internal.Ref.IntRef
