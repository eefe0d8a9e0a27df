package app.di

import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.draw.stroke.DrawboardRepository
import app.draw.stroke.DrawboardViewModel
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.GameplayApiHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    factory { GameplayApiHolder() }
    viewModel { GamePlayViewModel(get()) }
    factory { DrawboardRepository() }
    // Each board gets its own: the game's boards and the doodle board keep their strokes apart.
    factory { DrawboardViewModel(get()) }
}
