package app.di

import app.avatar.select.AvatarBaseViewModel
import app.avatar.select.AvatarViewModel
import app.doodle.submit.DoodleRepository
import app.doodle.submit.DoodleViewModel
import app.draw.stroke.DrawboardRepository
import app.draw.stroke.DrawboardViewModel
import app.network.callback.DefaultErrorResponse
import app.network.callback.DefaultHttpResponse
import app.network.client.RetrofitClient
import app.ui.profile.ProfileViewModel
import app.ui.profile.StatsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Every definition the screens ask Koin for, started by BaseApplication. */
val appModule = module {
    single { RetrofitClient }
    single { DefaultHttpResponse() }
    single { DefaultErrorResponse() }
    factory { AvatarBaseViewModel() }
    viewModel { WrappedServiceFactory(this, it) as AvatarViewModel }
    factory { StatsRepository() }
    viewModel { InfoServiceFactory(this, it) as ProfileViewModel }
    factory { DoodleRepository() }
    viewModel { GraphServiceFactory(this, it) as DoodleViewModel }
    factory { DrawboardRepository() }
    factory { DrawboardViewModel(get()) }
}
