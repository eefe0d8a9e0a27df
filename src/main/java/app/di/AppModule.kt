/*
 * Declares the Koin graph. RetrofitClient and the two API holders are singletons. Repositories and
 * helpers are factories, so each request builds a new one, and view models are scoped to their
 * screen. Most screen view models come from a ServiceFactory that is given the scope and the
 * passed parameters, and its result is cast to the view model type. The rest are built with get(),
 * which resolves their constructor argument by type from the definitions here.
 */
package app.di

import app.draw.stroke.DrawboardRepository
import app.draw.stroke.DrawboardViewModel
import app.guess.single.GuessRepository
import app.guess.single.GuessViewModel
import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.createroom.CreateRoomRepository
import app.createroom.CreateRoomViewModel
import app.join.deeplink.JoinDeepLinkViewModel
import app.ui.waiting.RoomConfigPublisher
import app.ui.waiting.WaitingScreenViewModel
import app.singleplayer.start.SinglePlayerStartBase
import app.singleplayer.start.SinglePlayerStartViewModel
import app.ui.game.round.GameRoundViewModel
import app.avatar.select.AvatarBaseViewModel
import app.avatar.select.AvatarViewModel
import app.doodle.submit.DoodleRepository
import app.doodle.submit.DoodleViewModel
import app.ui.profile.ProfileViewModel
import app.ui.profile.StatsRepository
import app.game.viewmodel.GamePlayViewModel
import app.game.viewmodel.GameplayApiHolder
import app.dashboard.create.EventBusViewModel
import app.dashboard.create.MatchmakingViewModel
import app.signin.SignInRepo
import app.signin.SignInViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ui.multiplayer.join.JoinRepository
import ui.multiplayer.join.JoinRoomViewModel

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    // RetrofitClient is an object, so this single hands out that one instance and builds nothing.
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    factory { JoinRepository() }
    // The cast is not checked by the compiler. If the factory returns another type, resolving this
    // view model fails with a ClassCastException.
    viewModel { TimerServiceFactory(this, it) as JoinRoomViewModel }
    viewModel { SimpleServiceFactory(this, it) as JoinDeepLinkViewModel }
    factory { CreateRoomRepository() }
    viewModel { CreateRoomViewModel(get()) }
    factory { RoomConfigPublisher() }
    viewModel { WaitingScreenViewModel(get()) }
    factory { SinglePlayerStartBase() }
    viewModel { KindServiceFactory(this, it) as SinglePlayerStartViewModel }
    factory { GuessRepository() }
    viewModel { LoaderServiceFactory(this, it) as GuessViewModel }
    viewModel { GameRoundViewModel() }
    factory { AvatarBaseViewModel() }
    viewModel { WrappedServiceFactory(this, it) as AvatarViewModel }
    factory { StatsRepository() }
    viewModel { InfoServiceFactory(this, it) as ProfileViewModel }
    factory { DoodleRepository() }
    viewModel { GraphServiceFactory(this, it) as DoodleViewModel }
    factory { DrawboardRepository() }
    factory { GameplayApiHolder() }
    // The argument is resolved by type. When that type is declared as a factory, each
    // GamePlayViewModel gets its own instance.
    viewModel { GamePlayViewModel(get()) }
    // Each board gets its own: the game's boards and the doodle board keep their strokes apart.
    factory { DrawboardViewModel(get()) }
    factory { SignInRepo() }
    viewModel { SignInViewModel(get()) }
    factory { EventBusViewModel() }
    viewModel { MatchmakingViewModel(get()) }
}
