package app.draw.stroke

/**
 * Runnable that feeds every pending stroke pair, in list order, into applyStroke.
 */
class StrokeReplayTask(val target: DrawboardViewModel) : Runnable {
  override fun run() {
    for (pendingStroke in target.pendingStrokes) {
      target.applyStroke(pendingStroke.first, pendingStroke.second, true)
    }
  }
}
