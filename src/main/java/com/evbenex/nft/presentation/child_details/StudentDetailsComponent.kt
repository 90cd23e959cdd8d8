/*
 * Declares a Dagger subcomponent scoped with ActivityScope. Its factory binds the
 * StudentDetailActivity instance, and the component injects that activity and the
 * ChangeBusRequestFragment.
 */
package com.evbenex.nft.presentation.child_details

import com.evbenex.nft.di.ActivityScope
import com.evbenex.nft.presentation.child_details.change_bus_request.ChangeBusRequestFragment
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface StudentDetailsComponent {

    fun inject(activity: StudentDetailActivity)
    fun inject(changeBusRequestFragment: ChangeBusRequestFragment)
    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance activity: StudentDetailActivity): StudentDetailsComponent
    }
}
