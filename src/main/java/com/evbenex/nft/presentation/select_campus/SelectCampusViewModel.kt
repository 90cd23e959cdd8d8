/*
 * Contract the campus screen uses to start searches and to observe results, loading state and the
 * selected campus.
 */
package com.evbenex.nft.presentation.select_campus

import androidx.lifecycle.LiveData
import com.evbenex.nft.domain.models.Campus

interface SelectCampusViewModel {
    val campusListLD: LiveData<List<Campus>>
    val campusLoadProgressLD: LiveData<Boolean>
    val selectedCampus: LiveData<Campus>

    fun onCampusSelected(campus: Campus)
    fun fetchCampusList(query: String)
}
