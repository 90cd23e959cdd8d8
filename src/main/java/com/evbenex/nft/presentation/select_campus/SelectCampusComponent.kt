/*
 * Dagger subcomponent, scoped to the activity, that injects SelectCampusActivity and is created
 * without arguments.
 */
package com.evbenex.nft.presentation.select_campus

import com.evbenex.nft.di.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface SelectCampusComponent {

    fun inject(activity: SelectCampusActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(): SelectCampusComponent
    }
}
