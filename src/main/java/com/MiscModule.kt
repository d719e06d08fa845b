package com

import org.koin.dsl.module
import retrofit2.Retrofit
import ru.belrolia.reader5.settings.data.model.api.ApiUserDataSource
import ru.belrolia.reader5.settings.data.repo.UserRepository

/**
 * The definitions the other modules leave to this one: the account repository of the profile
 * screens (ViewModelsModule's UserViewModel takes it), over the account API built on the app's
 * Retrofit.
 */
object MiscModule {
    private val module = module {
        single { UserRepository(get<Retrofit>().create(ApiUserDataSource::class.java)) }
    }

    @JvmStatic
    fun getModule() = module
}
