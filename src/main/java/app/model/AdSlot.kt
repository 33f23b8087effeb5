package app.model

/**
 * A native-ad row in the history list (view type 4). The history adapter holds it among the
 * transfer rows; the row fetches its own ad when bound, and stays hidden while no ad fills.
 */
class AdSlot
