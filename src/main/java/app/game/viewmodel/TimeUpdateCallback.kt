/*
 * Copies each received time value into the view model's drawTimeMillis LiveData.
 */
package app.game.viewmodel

internal
class TimeUpdateCallback(
    private val viewModel: GamePlayViewModel
) : (Long) -> Unit {

    override fun invoke(time: Long) {
        viewModel.drawTimeMillis.value = time
    }
}
